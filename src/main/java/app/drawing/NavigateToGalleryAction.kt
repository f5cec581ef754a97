/*
 * Runs the gallery transition in a fixed order. If an interstitial is ready, it counts down toward
 * the no-ads purchase dialog; then it navigates with an empty Bundle, shows the interstitial and
 * resets the draw-mode user event.
 */
package app.drawing

import android.os.Bundle
import android.view.animation.Animation
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.drawingmodes.drawmode.DrawModeActivity

/**
 * Navigates to the gallery, shows an interstitial and resets the draw mode.
 */
class NavigateToGalleryAction(
    private val activity: DrawModeActivity
) : (Animation?) -> Unit {
    override fun invoke(animation: Animation?) {
        // This is checked before showInterstitial, so the countdown decreases only on calls where
        // an interstitial is ready.
        if (activity.adsPlugin.isInterstitialReady()) {
            activity.mainViewModel.decreaseCountDownBeforeShowingPurchaseNoAdsDialog()
        }
        val bundle = Bundle()
        activity.navController.navigate(
            R.id.action_drawModeActivity_to_galleryActivity,
            bundle
        )
        activity.adsPlugin.showInterstitial(EmptyAction())
        activity.drawModeViewModel.resetUserEvent()
    }
}
