/*
 * Leaves paint mode by popping the navigation back stack when an animation finishes. If isNoAds is
 * set or no interstitial is ready, it only resets the user event and pops. Otherwise it also
 * decreases the no-ads dialog countdown, calls showInterstitial and increments a stored count of
 * shown interstitials. ReturnToSelectionAnimationCallback creates a new trigger on each call and
 * passes null, because the animation is never read.
 */
package app.paintmode.ui

import android.view.animation.Animation
import androidx.lifecycle.lifecycleScope
import com.example.painting.activities.drawingmodes.paintmode.PaintModeActivity
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ReturnToSelectionTrigger(
    private val activity: PaintModeActivity,
) : (Animation?) -> Unit {

    private companion object {

        const val noRemainder = 0
    }

    override fun invoke(animation: Animation?) {
        val uiState = activity.paintModeViewModel.drawingModeUiState.value

        // isNoAds takes priority: when isNoAds is true, no ad is shown even if one is ready.
        if (uiState.isNoAds || !activity.adsPlugin.isInterstitialReady()) {
            activity.paintModeViewModel.setIdleUserEvent()
            activity.navController.popBackStack()
        } else {
            activity.apply {
                paintModeViewModel.setIdleUserEvent()

                if (adsPlugin.isInterstitialReady())
                    mainViewModel.decreaseCountDownBeforeShowingPurchaseNoAdsDialog()

                navController.popBackStack()
                adsPlugin.showInterstitial(NoOpAction)
                // Reads the stored showInterUniqueCountFlow value once, then stores it plus one.
                lifecycleScope.launch {
                    userSaveRepository.showInterUniqueCountFlow.collect {
                        // A stored count of 4 becomes 5 and is logged, while 14 becomes 15 and is
                        // only stored.
                        val newValue = it + 1

                        // Reported only on every fifth value, up to ten.
                        if (newValue % 5 == noRemainder && newValue <= 10)
                            analyticsPlugin.logInterShown(newValue)

                        userSaveRepository.setShowInterUniqueCount(newValue)

                        // Only the first value is handled.
                        cancel()
                    }
                }
            }
        }
    }
}

class ReturnToSelectionAnimationCallback(
    private val activity: PaintModeActivity,
) : (Animation?) -> Unit {

    override fun invoke(animation: Animation?) =
        ReturnToSelectionTrigger(activity).invoke(null)
}
