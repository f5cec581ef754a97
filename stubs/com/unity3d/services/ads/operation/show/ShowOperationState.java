// Stand-in for an internal of the Unity Ads SDK (not among the app's libraries); only the members the
// app's code calls.
package com.unity3d.services.ads.operation.show;

public class ShowOperationState {
    /** The step this operation posts for itself; a plain stand-in has none. */
    public static void c(ShowOperationState state) {
    }
}
