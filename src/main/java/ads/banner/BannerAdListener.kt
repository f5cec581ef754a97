/*
 * Forwards AdMob banner lifecycle callbacks to the owning BannerAdProvider. Each event logs the
 * placement id and sets a numeric status on the owner, which then notifies its state listener: 3
 * loaded, 4 failed, 5 opened, 6 clicked, 7 closed.
 */
package ads.banner

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class BannerAdListener(val owner: BannerAdProvider) : AdListener() {
    override fun onAdLoaded() {
        Log.i("AdMobAdsProvider", "BannerAdView id: ${owner.placementId} loaded.")
        owner.updateStatus(3)
    }

    override fun onAdOpened() {
        Log.i("AdMobAdsProvider", "BannerAdView id: ${owner.placementId} opened.")
        owner.updateStatus(5)
    }

    override fun onAdClicked() {
        Log.i("AdMobAdsProvider", "BannerAdView id: ${owner.placementId} clicked.")
        owner.updateStatus(6)
    }

    override fun onAdClosed() {
        Log.i("AdMobAdsProvider", "BannerAdView id: ${owner.placementId} closed.")
        owner.updateStatus(7)
    }

    /**
     * Failure is logged at error level with the SDK error code. It still sets status 4 but leaves
     * the owner's loaded flag as it is.
     */
    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.e("AdMobAdsProvider", "BannerAdView id: ${owner.placementId} failed to load. Code: ${error.code} ${error.message}")
        owner.updateStatus(4)
    }
}
