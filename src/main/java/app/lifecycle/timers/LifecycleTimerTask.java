/*
 * Timer task that, when fired, makes three calls through its stored target in a fixed order.
 */
package app.lifecycle.timers;

import com.ironsource.lifecycle.a.a_2;
import java.util.TimerTask;

public final class LifecycleTimerTask extends TimerTask {
    public final a_2 target;

    public LifecycleTimerTask(final a_2 target) {
        this.target = target;
    }

    @Override
    public final void run() {
        // Runs on the scheduling Timer's thread, so these calls do too.
        final a_2 target = this.target;
        target.a.b(target.f);
        target.c.c();
        target.b.run();
    }
}
