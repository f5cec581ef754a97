// Stand-in for an internal of AppLovin's bundled media player (a subtitle decoder), which no registry serves
// under this name; only the member the app's code calls.
package com.applovin.exoplayer2.i;

public class d_2 {
    /** Takes a released output buffer back; this stand-in decodes nothing, so it keeps none. */
    public void a(k_2 outputBuffer) {
    }
}
