package app.drawing

import android.view.animation.Animation
import androidx.lifecycle.lifecycleScope
import com.example.painting.activities.drawingmodes.drawmode.DrawModeActivity
import kotlinx.coroutines.launch

class AnimationEndNavigator(
    private val activity: DrawModeActivity,
) : (Animation?) -> Unit {

    /**
     * p1 is never read. Both branches reset state and call navController.k() before anything else.
     */
    override fun invoke(p1: Animation?) {
        val interActionShown = NoOpAction
        val uiState = activity.drawModeController.uiStateFlow.value
        // With no ads, or no interstitial due, no ad action is set.
        if (uiState.isNoAds || !activity.adsPlugin.isInterstitialReady()) {
            activity.drawModeController.resetState()
            activity.navController.k()
        } else {
            activity.drawModeController.resetState()
            if (activity.adsPlugin.isInterstitialReady()) {
                activity.mainViewModel.increaseCountDownBeforeShowingPurchaseNoAdsDialog()
            }
            activity.navController.k()
            activity.adsPlugin.showInterstitial(interActionShown)
            // Inside launch, this is the launched coroutine, so the collector's cancel stops only
            // that coroutine, not lifecycleScope.
            activity.lifecycleScope.launch {
                ReturnToSelectionAction(activity).invoke(this)
            }
        }
    }
}
