// Stand-in for the Facebook SDK's fetched app settings (not served by any registry): the settings string
// of event-parameter rules.
package com.facebook.internal;

public final class p_2 {
    public final String n;

    public p_2(String n) {
        this.n = n;
    }
}
