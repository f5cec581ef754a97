// Stand-in for an internal of Firebase Crashlytics (its shared executor), which no registry serves under
// this name; only the field the app's code reads.
package u7;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class j0_2 {
    private j0_2() {
    }

    public static final ExecutorService a = Executors.newSingleThreadExecutor();
}
