// Stand-in for an internal of the Unity Ads SDK (not among the app's libraries); only the members the
// app's code calls. No ad ever loads.
package com.unity3d.services.ads;

import com.unity3d.ads.IUnityAdsTokenListener;

public class UnityAdsImplementation {
    /** Hands the listener its token; a plain stand-in has none to give. */
    public static void a(IUnityAdsTokenListener listener) {
    }
}
