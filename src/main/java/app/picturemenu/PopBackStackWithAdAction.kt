/*
 * Handles the back event by hiding the top panel first. When the animation ends, it pops the back
 * stack, shows an interstitial and clears the user event.
 */
package app.picturemenu

import android.view.animation.Animation
import animationcallbacks.AnimationCallbacks
import com.example.painting.activities.complexpictureselectionmenu.ComplexPictureSelectionMenuActivity

class PopBackStackWithAdAction(
    private val activity: ComplexPictureSelectionMenuActivity
) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        activity.hideTopPanel(
            AnimationCallbacks(
                onEnd = {
                    if (activity.adsPlugin.isInterstitialReady()) {
                        // This happens before navigation, and only when an interstitial is ready.
                        activity.mainViewModel.value.decreaseCountDownBeforeShowingPurchaseNoAdsDialog()
                    }
                    activity.navController.popBackStack()
                    activity.adsPlugin.showInterstitial(NoOpPopAction)
                    activity.pictureViewModel.clearUserEvent()
                }
            )
        )
    }
}
