package ads

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity

/**
 * An ad network: interstitials shown between screens and a banner row in the host's container.
 */
interface AdsProvider {
    /**
     * Starts the network for the host activity; banners go into [container].
     */
    fun init(activity: FragmentActivity, container: FrameLayout)

    fun isInterstitialReady(): Boolean

    /**
     * Shows a ready interstitial and runs [onClosed] once it is closed. With none ready, runs
     * [onClosed] at once.
     */
    fun showInterstitial(onClosed: () -> Unit)

    fun onResume()

    fun onPause()
}
