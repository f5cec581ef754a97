// Stand-in for an internal helper of the AdColony ad SDK (not served by any registry): only the member that
// ranges.CharProgression calls, the last element of a progression.
package com.adcolony.sdk;

public final class f4_2 {
    private f4_2() {
    }

    /** The last value that start plus a whole number of steps reaches without passing end. */
    public static int C(int start, int end, int step) {
        if (step > 0) {
            return start >= end ? end : end - Math.floorMod(end - start, step);
        }
        if (step < 0) {
            return start <= end ? end : end + Math.floorMod(start - end, -step);
        }
        throw new IllegalArgumentException("Step is zero.");
    }
}
