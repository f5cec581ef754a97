// Stand-in for an internal of the AppLovin SDK (its bundled ExoPlayer) under an obfuscated name; only the
// members the app's code calls.
package com.applovin.exoplayer2.a;

/** A task chosen by kind for its target; a plain stand-in does nothing when run. */
public final class x_2 implements Runnable {
    public final Object target;
    public final int kind;

    public x_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
