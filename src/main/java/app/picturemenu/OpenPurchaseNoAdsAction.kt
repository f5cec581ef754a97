/*
 * Handles the purchase-no-ads event by opening the global purchase screen, with no ad or countdown
 * change.
 */
package app.picturemenu

import android.view.animation.Animation
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.complexpictureselectionmenu.ComplexPictureSelectionMenuActivity

class OpenPurchaseNoAdsAction(
    private val activity: ComplexPictureSelectionMenuActivity
) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        activity.navController.navigate(
            resId = R.id.action_global_purchaseNoAdsFragment,
            args = null
        )
        // Clearing the event stops it from opening the screen again.
        activity.pictureViewModel.clearUserEvent()
    }
}
