// Stand-in for the Facebook SDK's internal validation helper (not served by any registry).
package com.facebook.internal;

import com.facebook.l_2;

public final class f0_2 {
    private f0_2() {
    }

    /** Checks that the SDK was initialised (it has a context). */
    public static void e() {
        if (l_2.i == null) {
            throw new IllegalStateException("The SDK has not been initialized.");
        }
    }
}
