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
        val confirmExit: (Animation) -> Unit = {
            if (!activity.obreNorViewModel.drawModeStateFlow.value.isNoAds && activity.adsPlugin.isInterstitialReady()) {
                activity.obreNorViewModel.enableDrawing()
                if (activity.adsPlugin.isInterstitialReady()) {
                    activity.mainViewModel.decreaseCountDownBeforeShowingPurchaseNoAdsDialog()
                }
                activity.navController.popBackStack()
                activity.adsPlugin.showInterstitial(NoOpCallback)
                // Because the collection runs in lifecycleScope, it stops if the activity is
                // destroyed first.
                activity.lifecycleScope.launch {
                    activity.userSaveRepository.showInterUniqueCountFlow.collect { count ->
                        val layerTaskCountDown = count + 1
                        // A stored 4 becomes 5, and 5 % 5 == 0, so it is logged. A stored 14
                        // becomes 15, which is above 10, so it is not logged.
                        val adsCountDown = layerTaskCountDown % 5
                        // Logged on every fifth show, up to the tenth
                        if (adsCountDown == 0 && layerTaskCountDown <= 10) {
                            activity.analyticsPlugin.logInterShown(layerTaskCountDown)
                        }
                        // The stored count keeps growing past 10; only the logging stops.
                        activity.userSaveRepository.setShowInterUniqueCount(layerTaskCountDown)
                        // Only the first emitted value is handled
                        cancel()
                    }
                }
            } else {
                activity.obreNorViewModel.enableDrawing()
                activity.navController.popBackStack()
            }
        }
        ObreNorActivity.hideTopPanel(activity, AnimationCallbacks(confirmExit))
    }
}
