/*
 * Handles an animation's end by hiding the fireworks screen's top panel with a callback that goes
 * back one screen. With no ads or no ready interstitial, it only marks the event handled and pops.
 * Otherwise it also updates the no-ads countdown, shows the interstitial and raises a stored
 * interstitial count.
 */
package fireworks.ui

import android.view.animation.Animation
import androidx.lifecycle.lifecycleScope
import com.example.painting.activities.drawingmodes.fireworksmode.FireworksModeActivity
import animationcallbacks.AnimationCallbacks
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class StartReturnAnimation(private val activity: FireworksModeActivity) : (Animation) -> Unit{

    override fun invoke(anim: Animation) {
        activity.hideTopPanel(AnimationCallbacks {
            if (activity.viewModel.drawingModeStateFlow.value.isNoAds || !activity.adsPlugin.isInterstitialReady()) {
                activity.viewModel.onUserEventHandled()
                activity.navController.popBackStack()
                return@AnimationCallbacks
            }

            activity.viewModel.onUserEventHandled()
            if (activity.adsPlugin.isInterstitialReady()) {
                activity.mainViewModel.decreaseCountDownBeforeShowingPurchaseNoAdsDialog()
            }

            activity.navController.popBackStack()

            val noOpAction = NoOpAction

            activity.adsPlugin.showInterstitial(noOpAction)

            activity.lifecycleScope.launch {
                // Each hide callback raises the stored count by exactly one, because the coroutine
                // cancels itself after handling the first emitted value.
                activity.userSaveRepository.showInterUniqueCountFlow.collect { interstitialCount ->
                    var newInterstitialCount = interstitialCount + 1

                    // Only counts 5 and 10 are logged: a stored 4 becomes 5 and is logged, and a
                    // stored 14 becomes 15 and is not.
                    if (newInterstitialCount % 5 == 0 && newInterstitialCount <= 10) {
                        activity.analyticsPlugin.logInterShown(newInterstitialCount)
                    }
                    activity.userSaveRepository.setShowInterUniqueCount(newInterstitialCount)
                    // only the first value is needed
                    this@launch.cancel()
                }
            }
        })
    }
}
