// Stand-in for an internal of AppLovin's bundled media player (a subtitle decoder), which no registry serves
// under this name; only the member the app's code calls.
package com.applovin.exoplayer2.i;

public class c_2 {
    /** Takes a released output buffer back; this stand-in decodes nothing, so it keeps none. */
    public static void a(c_2 decoder, k_2 outputBuffer) {
    }
}
