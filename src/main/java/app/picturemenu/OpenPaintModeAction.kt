/*
 * Handles the open-paint-mode event without hiding the top panel. It navigates at once with the
 * picture id, shows an interstitial and clears the user event.
 */
package app.picturemenu

import android.os.Bundle
import android.view.animation.Animation
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.complexpictureselectionmenu.ComplexPictureSelectionMenuActivity

class OpenPaintModeAction(
    private val activity: ComplexPictureSelectionMenuActivity,
    private val pictureId: Int
) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        if (activity.adsPlugin.isInterstitialReady()) {
            activity.mainViewModel.value.decreaseCountDownBeforeShowingPurchaseNoAdsDialog()
        }
        activity.navController.navigate(
            R.id.action_complexPictureSelectionMenuActivity_to_paintModeActivity,
            Bundle().apply {
                // The paint screen reads this key to learn which picture to open.
                putInt("picture_id_extra_key", pictureId)
            }
        )
        activity.adsPlugin.showInterstitial(NoOpPaintModeAction)
        activity.pictureViewModel.clearUserEvent()
    }
}
