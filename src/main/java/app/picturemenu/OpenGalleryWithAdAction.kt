/*
 * Handles the open-gallery event by hiding the top panel first. When the hide animation ends, it
 * navigates to the gallery, shows an interstitial and clears the pending user event.
 */
package app.picturemenu

import android.os.Bundle
import android.view.animation.Animation
import animationcallbacks.AnimationCallbacks
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.complexpictureselectionmenu.ComplexPictureSelectionMenuActivity

class OpenGalleryWithAdAction(
    private val activity: ComplexPictureSelectionMenuActivity
) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        activity.hideTopPanel(
            AnimationCallbacks(
                onEnd = {
                    if (activity.adsPlugin.isInterstitialReady()) {
                        activity.mainViewModel.value.decreaseCountDownBeforeShowingPurchaseNoAdsDialog()
                    }
                    activity.navController.navigate(R.id.action_complexPictureSelectionMenuActivity_to_galleryActivity, Bundle())
                    activity.adsPlugin.showInterstitial(NoOpCallback)
                    activity.pictureViewModel.clearUserEvent()
                }
            )
        )
    }

}
