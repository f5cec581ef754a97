/*
 * Runs when an animation on the draw screen ends and leaves that screen. When ads are on and an
 * interstitial is ready, it also shows the ad. It then asks the view model to lower the countdown
 * to the no-ads dialog and starts a coroutine that updates the stored count of shown
 * interstitials.
 */
package app.drawing

import android.view.animation.Animation
import androidx.lifecycle.lifecycleScope
import com.example.painting.activities.drawingmodes.drawmode.DrawModeActivity
import kotlinx.coroutines.launch

class AnimationEndNavigator(
    private val activity: DrawModeActivity,
) : (Animation?) -> Unit {

    /**
     * animation is never read. Both branches reset state and pop the back stack before anything else.
     */
    override fun invoke(animation: Animation?) {
        val afterInterstitial = EmptyAction()
        val uiState = activity.drawModeViewModel.drawModeState.value
        // Plain exit with no ad when no-ads is set or no interstitial is loaded.
        if (uiState.isNoAds || !activity.adsPlugin.isInterstitialReady()) {
            activity.drawModeViewModel.resetUserEvent()
            activity.navController.popBackStack()
        } else {
            activity.drawModeViewModel.resetUserEvent()
            if (activity.adsPlugin.isInterstitialReady()) {
                activity.mainViewModel.decreaseCountDownBeforeShowingPurchaseNoAdsDialog()
            }
            activity.navController.popBackStack()
            activity.adsPlugin.showInterstitial(afterInterstitial)
            // Launched in the activity's lifecycle scope, so the counting ends if that scope is
            // cancelled.
            activity.lifecycleScope.launch {
                CountInterstitialShowAction(activity).invoke(this)
            }
        }
    }
}
