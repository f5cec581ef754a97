/*
 * Handles an animation's end by hiding the fireworks screen's top panel with a callback that
 * navigates to the gallery, shows an interstitial and marks the user event handled.
 */
package fireworks.ui

import android.os.Bundle
import android.view.animation.Animation
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.drawingmodes.fireworksmode.FireworksModeActivity
import animationcallbacks.AnimationCallbacks

class StartExitAnimation(private val activity: FireworksModeActivity) : (Animation) -> Unit {

    override fun invoke(animation: Animation) {
        activity.hideTopPanel(AnimationCallbacks {
            // The countdown is decreased only when an interstitial is ready, and that is checked
            // before the show call below.
            if (activity.adsPlugin.isInterstitialReady()) {
                activity.mainViewModel.decreaseCountDownBeforeShowingPurchaseNoAdsDialog()
            }

            val bundle = Bundle()
            activity.navController.navigate(
                R.id.action_fireworksModeActivity_to_galleryActivity,
                bundle
            )

            activity.adsPlugin.showInterstitial(NoOpAction)
            activity.viewModel.onUserEventHandled()
        })
    }
}
