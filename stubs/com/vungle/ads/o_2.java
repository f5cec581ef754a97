// Stand-in for an internal of the Vungle ads SDK (no registry serves it) under an obfuscated name; only
// the members the app's code calls. No ad ever loads.
package com.vungle.ads;

public class o_2 {
    /** The step this ad posts for itself; a plain stand-in has none. */
    public static void a(o_2 ad) {
    }
}
