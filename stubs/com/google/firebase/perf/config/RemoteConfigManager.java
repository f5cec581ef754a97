// Stand-in for Firebase Performance Monitoring's remote-config manager (an analytics SDK, not served by the
// registries here under this API); only the member the app's code calls. It writes the failure to the log.
package com.google.firebase.perf.config;

import android.util.Log;

public class RemoteConfigManager {
    /** A failed fetch of the remote config: the manager keeps the values it has. */
    public static void b(RemoteConfigManager manager, Exception error) {
        Log.w("FirebasePerformance", "Call to Remote Config failed", error);
    }
}
