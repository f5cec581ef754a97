package ads.ironsource

import android.util.Log
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InterstitialListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class IronSourceInterstitialListener(private val provider: IronSourceAdsProvider,private val scope: CoroutineScope) : InterstitialListener {

    /**
     * Requests a load only when no interstitial is ready, so repeated triggers don't start
     * duplicate loads. The analytics event fires when the load is requested, not when it
     * completes.
     */
    private fun loadInterstitialIfNotReady() {
        if (IronSource.isInterstitialReady().not()) {
            IronSource.loadInterstitial()
            provider.analyticsPlugin.logInterLoaded()
        }
    }

    /**
     * Invoked when the Interstitial Ad was loaded successfully.
     */
    override fun onInterstitialAdReady() {
        Log.i(provider.tag, "onInterstitialAdReady:")
    }

    /**
     * Invoked when the Interstitial Ad Loading process has failed.
     * @param error - An object which represents the reason of loading failure.
     */
    override fun onInterstitialAdLoadFailed(error: IronSourceError?) {
        Log.i(provider.tag, "onInterstitialAdLoadFailed: $error")
        // Retries after 20 s instead of at once, so a lasting failure doesn't cause back-to-back
        // loads. The retry runs in scope and stops when scope is cancelled.
        scope.launch {
            delay(20000)
            loadInterstitialIfNotReady()
        }
    }

    /**
     * Invoked when the Interstitial Ad opened.
     */
    override fun onInterstitialAdOpened() {
        Log.i(provider.tag, "onInterstitialAdOpened:")
    }

    /**
     * Invoked when the Interstitial Ad Closed.
     */
    override fun onInterstitialAdClosed() {
        provider.onClosed?.invoke()
        Log.i(provider.tag, "onInterstitialAdClosed:")
        // Requests the next ad after the close callback, so one is preloaded for the following
        // show.
        loadInterstitialIfNotReady()
    }

    /**
     * Invoked when the Interstitial Ad is clicked.
     */
    override fun onInterstitialAdClicked() {
        Log.i(provider.tag, "onInterstitialAdClicked:")
    }

    /**
     * Invoked when the ad fails to show.
     * @param error An object which represents the reason of showing failure.
     */
    override fun onInterstitialAdShowFailed(error: IronSourceError?) {
        Log.i(provider.tag, "onInterstitialAdShowFailed: $error")
    }

    /**
     * Invoked when the ad was shown successfully.
     */
    override fun onInterstitialAdShowSucceeded() {
        Log.i(provider.tag, "onInterstitialAdShowSucceeded:")
    }
}
