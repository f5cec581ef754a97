/*
 * Animation-end handler that leaves the picture menu for draw mode with the chosen picture id. On
 * the way it counts toward the no-ads purchase dialog and shows an interstitial.
 */
package app.picturemenu

import android.os.Bundle
import android.view.animation.Animation
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.complexpictureselectionmenu.ComplexPictureSelectionMenuActivity

class OpenDrawModeAction(
    private val activity: ComplexPictureSelectionMenuActivity,
    private val pictureId: Int
) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        // The countdown moves only when an interstitial is ready at this moment.
        if(activity.adsPlugin.isInterstitialReady()) {
            activity.mainViewModel.value.decreaseCountDownBeforeShowingPurchaseNoAdsDialog()
        }

        val bundle = Bundle()
        bundle.putInt("picture_id_extra_key", pictureId)
        activity.navController.navigate(
            R.id.action_complexPictureSelectionMenuActivity_to_drawModeActivity,
            bundle
        )

        activity.adsPlugin.showInterstitial(NoOpAction)

        activity.pictureViewModel.clearUserEvent()
    }
}
