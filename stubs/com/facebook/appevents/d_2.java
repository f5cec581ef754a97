// Stand-in for the Facebook SDK's app event (not served by any registry): its name.
package com.facebook.appevents;

public final class d_2 {
    public final String e;

    public d_2(String name) {
        this.e = name;
    }
}
