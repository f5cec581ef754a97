// Stand-in for the ironSource mediation SDK's interstitial callbacks (see IronSource.kt).
package com.ironsource.mediationsdk.sdk

import com.ironsource.mediationsdk.logger.IronSourceError

interface InterstitialListener {
    fun onInterstitialAdReady()
    fun onInterstitialAdLoadFailed(error: IronSourceError?)
    fun onInterstitialAdOpened()
    fun onInterstitialAdClosed()
    fun onInterstitialAdClicked()
    fun onInterstitialAdShowFailed(error: IronSourceError?)
    fun onInterstitialAdShowSucceeded()
}
