// Stand-in for an internal of the AppLovin SDK (its bundled ExoPlayer UI) under an obfuscated name; only
// the members the app's code calls.
package com.applovin.exoplayer2.ui;

public class f_2 {
    /** The update this view posts for itself; a plain stand-in has none. */
    public void b() {
    }
}
