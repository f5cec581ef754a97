/*
 * Leaves the gallery for the chosen picture's screen. It may first advance the purchase countdown,
 * then navigates with the picture's file path and id as arguments. It then requests an
 * interstitial ad with a do-nothing callback and finally resets the gallery model.
 */
package app.gallery

import android.os.Bundle
import android.view.animation.Animation
import app.editor.state.GalleryPicture
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.gallery.GalleryActivity

internal class GalleryPictureNavigation(
    private val activity: GalleryActivity,
    private val galleryPicture: GalleryPicture
) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        activity.run {

            // The countdown advances only when an ad is ready, before the interstitial below.
            if(adsPlugin.isInterstitialReady()) {
                mainViewModel.value.decreaseCountDownBeforeShowingPurchaseNoAdsDialog()
            }

            val picturePath = galleryPicture.savedPictureFilePath
            val navArgs = Bundle()
            navArgs.putString("gallery_picture_file_path_extra_key", picturePath)
            navArgs.putInt("gallery_picture_id_extra_key", galleryPicture.id)
            // The path and id travel to the destination only through these two bundle keys.
            navController.navigate(R.id.action_galleryActivity_to_galleryPictureActivity, navArgs)

            adsPlugin.showInterstitial(NoOpAction)

            // The reset runs after navigation and the ad request, on every invocation.
            galleryViewModel.reset()
        }
    }
}
