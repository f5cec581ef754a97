// Stand-in for an internal timer record of the IronSource ad SDK (not served by any registry): what
// app.lifecycle.timers.LifecycleTimerTask runs when its time is up. The SDK is never started here, so
// nothing builds one but a caller that wants the task run.
package com.ironsource.lifecycle.a;

public final class a_2 {
    /** Receives the record's key when the timer fires. */
    public interface Listener {
        void b(Object key);
    }

    /** Told that the timer has finished. */
    public interface Completion {
        void c();
    }

    public final Listener a;
    public final Runnable b;
    public final Completion c;
    public final Object f;

    public a_2(Listener a, Runnable b, Completion c, Object f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.f = f;
    }
}
