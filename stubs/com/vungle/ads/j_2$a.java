// Stand-in for an internal of the Vungle ads SDK (no registry serves it) under an obfuscated name; only
// the members the app's code calls. No ad ever loads.
package com.vungle.ads;

public final class j_2$a {
    private j_2$a() {
    }

    /** Tells the ad's listener of an event; a plain stand-in has no listener. */
    public static void a(j_2 ad) {
    }

    /** Tells the ad's listener of an event; a plain stand-in has no listener. */
    public static void e(j_2 ad) {
    }
}
