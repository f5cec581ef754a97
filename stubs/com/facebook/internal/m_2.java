// Stand-in for the Facebook SDK's internal feature switches (not served by any registry): no feature of
// the SDK is enabled here.
package com.facebook.internal;

public final class m_2 {
    private m_2() {
    }

    public enum b_2 { ModelRequest }

    public static boolean c(b_2 feature) {
        return false;
    }
}
