// Stand-in for an internal of Firebase Crashlytics (an event logger that waits on the Analytics logger),
// which no registry serves under this name; only what the app's code uses. No event is sent anywhere.
package s7;

import android.os.Bundle;

import java.util.concurrent.TimeUnit;

public class c_2 implements a_2 {
    private final i.u_2 logger;
    private final TimeUnit timeUnit;

    public c_2(i.u_2 logger, TimeUnit timeUnit) {
        this.logger = logger;
        this.timeUnit = timeUnit;
    }

    @Override
    public void g(Bundle event) {
    }
}
