/*
 * Hides the top panel with a callback that opens the gallery. The callback lowers the purchase
 * countdown when an interstitial is ready, navigates with an empty Bundle, requests the
 * interstitial, then sets the view model idle. The no-ads flag is not checked on this path.
 */
package app.obrenor.ui

import android.os.Bundle
import android.view.animation.Animation
import animationcallbacks.AnimationCallbacks
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.drawingmodes.obrenor.ObreNorActivity

class OpenGalleryAnimationAction(
    private val activity: ObreNorActivity,
) : (Animation) -> Unit {

    override fun invoke(animation: Animation) {
        val openGallery: (Animation) -> Unit = {
            if (activity.adsPlugin.isInterstitialReady()) {
                // Readiness is checked before showInterstitial, so the countdown drops only when
                // an ad is ready at that moment.
                activity.mainViewModel.decreaseCountDownBeforeShowingPurchaseNoAdsDialog()
            }
            activity.navController.navigate(R.id.action_obreNorActivity_to_galleryActivity, Bundle())
            activity.adsPlugin.showInterstitial(NoOpAction)
            activity.obreNorViewModel.setIdleEvent()
        }
        ObreNorActivity.hideTopPanel(activity, AnimationCallbacks(openGallery))
    }
}
