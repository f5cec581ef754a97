// Stand-in for an internal of AppLovin's bundled media player (the video frame release helper and its display
// listener), which no registry serves under this name; only the members the app's code uses.
package com.applovin.exoplayer2.m;

import android.view.Display;

public class m_2 {
    /** Takes the new default display; this stand-in plays no video, so nothing is timed by it. */
    public static void a(m_2 helper, Display display) {
    }

    public static final class b_2 {
        private b_2() {
        }

        public interface a_2 {
            void onDefaultDisplayChanged(Display display);
        }
    }
}
