// Stand-in for an interface of the Unity Ads SDK (not among the app's libraries); the app's code names it
// only as a type.
package com.unity3d.ads;

public interface IUnityAdsTokenListener {
}
