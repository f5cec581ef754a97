// Stand-in for a class of Firebase Performance Monitoring (no such SDK here); only the members the app's
// code calls.
package com.google.firebase.perf.util;

import android.os.SystemClock;

/** A moment, read from three clocks when the timer is made. */
public class Timer {
    /** Wall-clock time in microseconds. */
    public final long b;
    /** Time since boot in microseconds. */
    public final long c;
    /** Uptime in milliseconds. */
    public final long d;

    public Timer() {
        this.b = System.currentTimeMillis() * 1000L;
        this.c = SystemClock.elapsedRealtimeNanos() / 1000L;
        this.d = SystemClock.uptimeMillis();
    }
}
