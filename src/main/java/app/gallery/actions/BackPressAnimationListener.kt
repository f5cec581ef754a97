/*
 * Completes a back press after the panel hides by resetting the view model state and navigating
 * up; when ads are on and an interstitial is ready, it also shows the ad and counts it in a
 * coroutine.
 */
package app.gallery.actions

import android.view.animation.Animation
import androidx.lifecycle.lifecycleScope
import com.example.painting.activities.gallerypicture.GalleryPictureActivity
import kotlinx.coroutines.launch

internal class BackPressAnimationListener(private val activity: GalleryPictureActivity) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {

        if (!activity.getViewModel().uiState.value.isNoAds) {
            if (activity.adsPlugin.isInterstitialReady()) {
                activity.getViewModel().resetState()
                // The readiness check runs again after resetState, and only this check decides
                // whether the purchase dialog countdown drops.
                if (activity.adsPlugin.isInterstitialReady()) {
                    activity.mainViewModel.value.decreaseCountDownBeforeShowingPurchaseNoAdsDialog()
                }
                activity.navController.navigateUp()
                activity.adsPlugin.showInterstitial(NoOpAction)
                // Here `this` is the launched coroutine, so countShownInterstitial cancels only that job
                // once the counter is updated.
                activity.lifecycleScope.launch {
                    countShownInterstitial(activity, this)
                }
                return
            }
        }

        // Reached when ads are off or no interstitial is ready; the ad branch does the same reset
        // and navigation and returns early.
        activity.getViewModel().resetState()
        activity.navController.navigateUp()
    }
}
