// Stand-in for an internal of Firebase Crashlytics (its Analytics event logger), which no registry serves
// under this name; only the method the app's code overrides and calls.
package s7;

import android.os.Bundle;

public interface a_2 {
    void g(Bundle event);
}
