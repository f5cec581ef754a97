// Stand-in for an internal of AppLovin's bundled media player (a decoder's output buffer and the owner
// that takes it back), which no registry serves under this name; only the members the app's code uses.
package com.applovin.exoplayer2.c;

public class i_2 {
    public interface a_2 {
        void releaseOutputBuffer(i_2 outputBuffer);
    }
}
