package ads.banner

import android.view.ViewTreeObserver

/**
 * Requests the provider's banner once its container has been laid out, then stops listening.
 */
class GlobalLayoutListener(private val provider: BannerAdProvider) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        provider.container.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (provider.loaded) return
        provider.loaded = true
        provider.bannerAdView.adUnitId = provider.placementId
        provider.bannerAdView.adListener = BannerAdListener(provider)
        provider.bannerAdView.loadAd()
    }
}
