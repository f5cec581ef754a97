// Stand-in for an internal of Firebase Crashlytics (its logger), which no registry serves under this name;
// only the members the app's code calls. It writes to the log.
package w6;

import android.util.Log;

public class c1_2 {
    public static final c1_2 f = new c1_2();

    private static final String TAG = "FirebaseCrashlytics";

    public void j(String message) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, message);
        }
    }

    public void u(String message, Throwable error) {
        if (Log.isLoggable(TAG, Log.WARN)) {
            Log.w(TAG, message, error);
        }
    }
}
