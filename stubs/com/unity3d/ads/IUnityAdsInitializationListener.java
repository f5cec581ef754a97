// Stand-in for an interface of the Unity Ads SDK (not among the app's libraries); only the members the
// app's code calls.
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();
}
