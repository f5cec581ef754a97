// Stand-in for the Facebook SDK's app-settings store (not served by any registry): settings come from the
// SDK's server, which is not there, so none are known.
package com.facebook.internal;

public final class q_2 {
    private q_2() {
    }

    public static p_2 f(String applicationId, boolean forceRequery) {
        return null;
    }
}
