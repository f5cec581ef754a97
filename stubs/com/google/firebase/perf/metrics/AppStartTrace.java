// Stand-in for a class of Firebase Performance Monitoring (no such SDK here); only the members the app's
// code calls. Traces are built but sent nowhere.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.TraceMetric;

import java.util.concurrent.Executor;

public class AppStartTrace {
    /** Runs the trace's follow-up tasks. */
    public static final Executor s = Runnable::run;

    private static final Timer START = new Timer();

    /** Whether the trace is still registered for activity callbacks. */
    public boolean b;
    /** Where finished traces go: nowhere. */
    public final Sender c = (trace, state) -> {
    };
    /** The clock the timers come from. */
    public final Object d = new Object();
    /** The app-start trace being built. */
    public final TraceMetric.b_2 f = TraceMetric.newBuilder();
    /** Set when the first frame is drawn (m) and before it is drawn (n). */
    public Timer m;
    public Timer n;

    /** When the app started: the moment this class was loaded. */
    public static Timer b() {
        return START;
    }

    /** Stops listening for activity callbacks. */
    public void d() {
        b = false;
    }

    public interface Sender {
        void c(TraceMetric trace, f9.b_2 state);
    }
}
