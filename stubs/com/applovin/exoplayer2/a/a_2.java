// Stand-in for an internal of the AppLovin SDK (its bundled ExoPlayer) under an obfuscated name; only the
// members the app's code calls.
package com.applovin.exoplayer2.a;

public class a_2 {
    /** The task this object posts for itself; a plain stand-in has none. */
    public static void b0(a_2 target) {
    }
}
