/*
 * Wraps one AdMob banner placed in a FrameLayout and tracks its lifecycle as an integer status.
 * Construction creates an invisible AdView in the container and attaches a paid-event reporter.
 * Every status change made through updateStatus is handed to the state listener, with the provider
 * itself as the argument.
 */
package ads.banner

import com.tenjin.android.TenjinSDK
import com.google.android.gms.ads.OnPaidEventListener
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import ads.ironsource.BannerStatusHandler
import com.google.android.gms.ads.AdView

class BannerAdProvider(
    val activity: Activity,
    val container: FrameLayout,
    val placementId: String,
    val index: Int,
    stateListener: BannerStatusHandler
) {

    lateinit var bannerAdView: AdView
    /**
     * Starts at 1. BannerAdListener later sets values 3 through 7.
     */
    var status = 1
    var loaded = false
    /**
     * The BannerStatusHandler passed in is stored as a function of the provider and invoked on
     * every status change.
     */
    val stateListener: (BannerAdProvider) -> Unit = stateListener

    fun createAdView() {
        loaded = false
        bannerAdView = AdView(activity).also {
            container.addView(it)
            it.visibility = View.INVISIBLE
        }
        // A new listener is added on every call, so calling createAdView again registers another
        // one.
        container.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(this))
    }

    /**
     * The view is hidden before being destroyed, and it stays a child of container.
     */
    fun destroyAdView() {
        bannerAdView.visibility = View.GONE
        bannerAdView.destroy()
    }

    // Stores the new status and notifies the listener.
    fun updateStatus(newStatus: Int) {
        status = newStatus
        stateListener.invoke(this)
    }

    /**
     * Runs after the property initializers above, so status and stateListener already exist.
     * createAdView must run first, or reading the lateinit bannerAdView below throws.
     */
    init {
        createAdView()
        // Each paid banner impression is reported to Tenjin.
        bannerAdView.onPaidEventListener = OnPaidEventListener { value ->
            TenjinSDK.getInstance(activity, "YOUR_TENJIN_API_KEY").eventAdImpressionAdMob(value, bannerAdView)
        }
    }

}
