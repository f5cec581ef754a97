// Stand-in for the Tenjin attribution SDK (an analytics service, not served by the registries
// here). It sends nothing anywhere: each call is written to the log (tag "TenjinSDK").
package com.tenjin.android

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView

class TenjinSDK private constructor() {

    fun connect() {
        Log.i(TAG, "connect")
    }

    fun transaction(
        productId: String?,
        currencyCode: String?,
        quantity: Int,
        unitPrice: Double,
        purchaseData: String?,
        dataSignature: String?
    ) {
        Log.i(TAG, "transaction: $productId $quantity x $unitPrice $currencyCode")
    }

    fun eventAdImpressionAdMob(value: AdValue, adView: AdView) {
        Log.i(TAG, "ad impression: ${value.valueMicros} micros ${value.currencyCode}")
    }

    companion object {
        private const val TAG = "TenjinSDK"

        @JvmStatic
        fun getInstance(context: Context, apiKey: String): TenjinSDK = TenjinSDK()
    }
}
