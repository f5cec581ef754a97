// Stand-in for an internal of Firebase Cloud Messaging (the hook that ends the handling of a delivered
// intent), which no registry serves under this name; only the member the app's code calls.
package r8;

import android.content.Intent;

public final class d0_2 {
    private d0_2() {
    }

    /** Ends the handling of the intent; no push message is delivered here, so nothing is held for it. */
    public static void a(Intent intent) {
    }
}
