package ads.ironsource

import ads.AdsProvider
import ads.admob.BannerAdView
import analytics.EventTracker
import android.app.Activity
import android.widget.FrameLayout
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope

class IronSourceAdsProvider(val analyticsPlugin: EventTracker): AdsProvider {
    internal var activity: Activity? = null
    internal var container: FrameLayout? = null
    internal var initialized = false
    internal var loading = false
    internal var paused = false
    internal var onClosed: (()->Unit)? = null
    /**
     * Must be assigned before any banner is handled, or access throws.
     */
    internal lateinit var coroutineScope: CoroutineScope
    internal lateinit var bannerAdViews: List<BannerAdView>
    internal var analytics: FirebaseAnalytics? = null
    internal val tag: String = "IronSourceAdsProvider"
    /**
     * -1 means no banner is shown. Otherwise currentIndex is an index into bannerAdViews, and a
     * higher index replaces a lower one.
     */
    internal val initialIndex = -1
    internal var currentIndex = initialIndex
    internal var timeoutElapsed = true
}
