/*
 * Returns from the gallery to the main menu in the same order as GalleryPictureNavigation. That
 * order is an optional countdown step, navigation, an interstitial request with a do-nothing
 * callback, then a gallery model reset.
 */
package app.gallery

import android.view.animation.Animation
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.gallery.GalleryActivity

internal class MainMenuNavigation(
    private val activity: GalleryActivity
) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        activity.run {

            if(adsPlugin.isInterstitialReady()) {
                mainViewModel.value.decreaseCountDownBeforeShowingPurchaseNoAdsDialog()
            }

            // Pops back to the main menu destination, which stays on the stack.
            navController.popBackStack(R.id.mainMenuActivity, false, false)
            adsPlugin.showInterstitial(NoOpCallback)

            galleryViewModel.reset()
        }
    }
}
