// Stand-in for the AdMob banner view (an ad network, not served by the registries here). It is an
// empty view: no ad network is reached, so a requested banner is never filled and no listener
// callback comes.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    var onPaidEventListener: OnPaidEventListener? = null

    fun loadAd() {
    }

    fun destroy() {
        adListener = null
        onPaidEventListener = null
    }
}
