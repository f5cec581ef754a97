/*
 * Reacts to a banner's status change for the provider. While the provider is paused, any banner
 * passed in is destroyed. Otherwise the status ordinal picks a branch: ordinal 3 rebuilds a
 * higher-index banner after a delay, and ordinal 2 shows the banner if nothing is shown or if its
 * index beats the shown one. The provider's currentIndex is the shared state for both branches.
 */
package ads.ironsource

import ads.banner.ActionTypeMapper
import android.view.View
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ads.banner.BannerAdProvider as BannerAdView

class BannerStatusHandler(private val provider: IronSourceAdsProvider) : (BannerAdView) -> Unit {
    override fun invoke(ad: BannerAdView) {
        if (provider.paused) {
            ad.destroyAdView()
            return
        }
        val currentStatus = ActionTypeMapper.ordinal(ad.status)
        val incomingIndex = ad.index
        when (currentStatus) {
            3 -> {
                // With currentIndex 1, a banner of index 2 is retried and indexes 0 or 1 are not.
                // The 20000 ms wait runs in provider.coroutineScope, so it is cancelled along with
                // that scope.
                if (incomingIndex > provider.currentIndex) provider.coroutineScope.launch {
                    delay(20000)
                    ad.destroyAdView()
                    // reset the status before the view is created again
                    ad.status = 1
                    ad.createAdView()
                }
            }
            2 -> {
                val currentIndex = provider.currentIndex
                when {
                    // no banner shown yet
                    currentIndex == provider.initialIndex -> {
                        provider.currentIndex = incomingIndex
                        ad.bannerAdView.visibility = View.VISIBLE
                    }
                    // replace the shown banner with one of a higher index
                    currentIndex < incomingIndex -> {
                        // The provider's currentIndex is used as a position in bannerAdViews. A
                        // banner with an equal or lower index matches neither branch and is not
                        // made visible here.
                        provider.bannerAdViews[currentIndex].destroyAdView()
                        provider.currentIndex = incomingIndex
                        ad.bannerAdView.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
