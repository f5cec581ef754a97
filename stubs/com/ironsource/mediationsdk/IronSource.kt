// Stand-in for the ironSource mediation SDK (an ad network, not served by the registries here).
// No ad network is reached: no interstitial ever loads, so isInterstitialReady() stays false and
// the app goes on without ads.
package com.ironsource.mediationsdk

import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.ironsource.mediationsdk.sdk.InterstitialListener

object IronSource {
    @JvmStatic
    fun setInterstitialListener(listener: InterstitialListener) {
    }

    @JvmStatic
    fun addImpressionDataListener(listener: ImpressionDataListener) {
    }

    @JvmStatic
    fun isInterstitialReady(): Boolean = false

    /** Requests an interstitial; with no ad network the request is never filled. */
    @JvmStatic
    fun loadInterstitial() {
    }

    @JvmStatic
    fun showInterstitial() {
    }
}
