// Stand-in for a class of the IronSource ad SDK's Vungle adapter (no registry serves it); only the
// members the app's code calls. No ad ever loads.
package com.ironsource.adapters.vungle.rewardedvideo;

import com.vungle.ads.n0_2;

public class VungleRewardedVideoAdapter {
    /** Plays the given rewarded ad; a plain stand-in has none to play. */
    public static void a(n0_2 ad) {
    }
}
