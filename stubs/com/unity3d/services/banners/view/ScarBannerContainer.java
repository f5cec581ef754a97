// Stand-in for an internal of the Unity Ads SDK (not among the app's libraries); only the members the
// app's code calls.
package com.unity3d.services.banners.view;

public class ScarBannerContainer {
    /** The step this banner posts for itself; a plain stand-in has none. */
    public static void a(ScarBannerContainer container) {
    }
}
