// Stand-in for an internal of the Vungle ads SDK (no registry serves it) under an obfuscated name; only
// the members the app's code calls. No ad ever loads.
package com.vungle.ads.internal.presenter;

public class e_2 {
    /** The step this presenter posts for itself; a plain stand-in has none. */
    public static void a(e_2 presenter) {
    }
}
