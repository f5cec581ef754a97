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
                mainViewModel.value.increaseCountDownBeforeShowingPurchaseNoAdsDialog()
            }

            val navController = navController
            // b() runs only when l() returns true for the main menu destination.
            if(navController.l(R.id.mainMenuActivity, false, false)) {
                navController.b()
            }
            adsPlugin.showInterstitial(NoOpCallback)

            galleryViewModel.reset()
        }
    }
}
