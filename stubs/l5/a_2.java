// Stand-in for an internal of Google's datatransport library (its logging helper), which no registry serves
// under this name; only the members the app's code calls. It writes to the log.
package l5;

import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    /** The log tag used for the given part. */
    public static String c(String part) {
        return part;
    }

    public static void a(String part, String format, Object argument) {
        String tag = c(part);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, argument));
        }
    }

    public static void b(String part, String message, Throwable error) {
        String tag = c(part);
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, error);
        }
    }
}
