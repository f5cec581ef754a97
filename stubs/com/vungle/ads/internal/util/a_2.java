// Stand-in for an internal of the Vungle ads SDK (no registry serves it) under an obfuscated name; only
// the members the app's code calls. No ad ever loads.
package com.vungle.ads.internal.util;

public class a_2 {
    /** The step this helper posts for itself; a plain stand-in has none. */
    public static void a(a_2 helper) {
    }
}
