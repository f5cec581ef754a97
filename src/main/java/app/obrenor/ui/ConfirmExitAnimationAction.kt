/*
 * Builds the exit handler for the drawing screen. It passes a callback to hideTopPanel, wrapped in
 * AnimationCallbacks. The callback sets the view model idle and pops the back stack. When the
 * no-ads flag is off and an interstitial is ready, it also lowers the purchase-dialog countdown,
 * shows the ad, and raises a stored show count.
 */
package app.obrenor.ui

import android.view.animation.Animation
import androidx.lifecycle.lifecycleScope
import animationcallbacks.AnimationCallbacks
import com.example.painting.activities.drawingmodes.obrenor.ObreNorActivity
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ConfirmExitAnimationAction(
    private val activity: ObreNorActivity,
) : (Animation) -> Unit {

    override fun invoke(animation: Animation) {
        // The callback is not run here. It is handed to hideTopPanel as the panel-hide callback.
        val confirmExit: (Animation) -> Unit = {
            if (!activity.obreNorViewModel.drawModeStateFlow.value.isNoAds && activity.adsPlugin.isInterstitialReady()) {
                activity.obreNorViewModel.setIdleEvent()
                if (activity.adsPlugin.isInterstitialReady()) {
                    activity.mainViewModel.decreaseCountDownBeforeShowingPurchaseNoAdsDialog()
                }
                activity.navController.popBackStack()
                activity.adsPlugin.showInterstitial(NoOpAction)
                activity.lifecycleScope.launch {
                    activity.userSaveRepository.showInterUniqueCountFlow.collect { interstitialCount ->
                        val newInterstitialCount = interstitialCount + 1
                        // For example, a stored 9 becomes 10, and 10 % 5 is 0, so it is logged. A
                        // stored 14 becomes 15, which is past 10, so nothing is logged.
                        val countModFive = newInterstitialCount % 5
                        // Logged on every fifth show, up to the tenth
                        if (countModFive == 0 && newInterstitialCount <= 10) {
                            activity.analyticsPlugin.logInterShown(newInterstitialCount)
                        }
                        // The incremented count is saved whether or not it was logged.
                        activity.userSaveRepository.setShowInterUniqueCount(newInterstitialCount)
                        // Only the first emitted value is handled
                        cancel()
                    }
                }
            } else {
                activity.obreNorViewModel.setIdleEvent()
                activity.navController.popBackStack()
            }
        }
        ObreNorActivity.hideTopPanel(activity, AnimationCallbacks(confirmExit))
    }
}
