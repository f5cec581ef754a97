// Stand-in for an internal of AppLovin's bundled media player (a subtitle output buffer), which no registry
// serves under this name; only what the app's code uses.
package com.applovin.exoplayer2.i;

public class k_2 extends com.applovin.exoplayer2.c.i_2 {
}
