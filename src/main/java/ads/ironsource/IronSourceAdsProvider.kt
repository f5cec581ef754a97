/*
 * Implements AdsProvider over IronSource interstitials and banners. init must run first: it stores
 * the activity and container, adopts the activity's lifecycle scope for listeners and banner
 * handling, registers listeners, starts Mobile Ads and requests the first interstitial.
 * showInterstitial is gated by timeoutElapsed, which TimeoutTimer restores 60 seconds after each
 * show. onPause and onResume toggle paused, which makes the banner handler destroy incoming
 * banners.
 */
package ads.ironsource

import ads.AdsProvider
import ads.banner.BannerAdProvider
import analytics.EventTracker
import android.app.Activity
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.example.painting.activities.MainActivity
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.ironsource.mediationsdk.IronSource
import kotlinx.coroutines.CoroutineScope

class IronSourceAdsProvider(val analyticsPlugin: EventTracker): AdsProvider {
    @JvmField
    internal var activity: Activity? = null
    @JvmField
    internal var container: FrameLayout? = null
    @JvmField
    internal var initialized = false
    internal var loading = false
    internal var paused = false
    internal var onClosed: (()->Unit)? = null
    /**
     * lateinit: reading it before init assigns it throws UninitializedPropertyAccessException.
     */
    internal lateinit var coroutineScope: CoroutineScope
    internal lateinit var bannerAdViews: List<BannerAdProvider>
    @JvmField
    internal var analytics: FirebaseAnalytics? = null
    internal val tag: String = "IronSourceAdsProvider"
    /**
     * -1 means no banner is shown yet, because no list position is negative.
     */
    internal val initialIndex = -1
    internal var currentIndex = initialIndex
    /**
     * Starts true so the first interstitial is not held back by a cooldown.
     */
    internal var timeoutElapsed = true

    /**
     * Called by MainActivity (the only host, which the revenue tracker takes). The banners come
     * once the banner SDK reports itself initialized.
     */
    override fun init(activity: FragmentActivity, container: FrameLayout) {
        this.activity = activity
        this.container = container
        coroutineScope = activity.lifecycleScope
        IronSource.setInterstitialListener(IronSourceInterstitialListener(this, coroutineScope))
        // The cast throws ClassCastException if any other activity type is passed.
        IronSource.addImpressionDataListener(AdRevenueTracker(this, activity as MainActivity))
        MobileAds.initialize(activity, BannerAdInitializer(this))
        IronSource.loadInterstitial()
        analyticsPlugin.logInterLoaded()
    }

    /**
     * After a shown interstitial, the next one waits until the timeout has elapsed.
     */
    override fun isInterstitialReady(): Boolean = timeoutElapsed && IronSource.isInterstitialReady()

    override fun showInterstitial(onClosed: () -> Unit) {
        // When nothing can show, onClosed runs at once, so the caller always continues.
        if (!isInterstitialReady()) {
            onClosed()
            return
        }
        this.onClosed = onClosed
        // The cooldown is armed before showing, so a second call during display is refused.
        timeoutElapsed = false
        TimeoutTimer(this).start()
        IronSource.showInterstitial()
    }

    override fun onResume() {
        paused = false
    }

    override fun onPause() {
        paused = true
    }
}
