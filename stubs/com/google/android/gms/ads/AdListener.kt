// Stand-in for the AdMob banner callbacks (see AdView.kt).
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

class LoadAdError(val code: Int, val message: String)

fun interface OnPaidEventListener {
    fun onPaidEvent(value: AdValue)
}
