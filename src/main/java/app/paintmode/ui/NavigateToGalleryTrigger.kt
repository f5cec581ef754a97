/*
 * Leaves paint mode for the gallery screen and then calls showInterstitial, as a callback that
 * takes an Animation. NavigateToGalleryAnimationCallback builds a new NavigateToGalleryTrigger on
 * each call and passes it null, because the animation argument is never read.
 */
package app.paintmode.ui

import android.os.Bundle
import android.view.animation.Animation
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.drawingmodes.paintmode.PaintModeActivity

class NavigateToGalleryTrigger(
    private val activity: PaintModeActivity,
) : (Animation?) -> Unit {

    override fun invoke(animation: Animation?) {
        // The no-ads dialog countdown drops only when an interstitial is ready, and this is
        // checked before navigation.
        if (activity.adsPlugin.isInterstitialReady())
            activity.mainViewModel.decreaseCountDownBeforeShowingPurchaseNoAdsDialog()

        navigateToGalleryActivity()
        activity.adsPlugin.showInterstitial(NoOpAction)
        activity.paintModeViewModel.setIdleUserEvent()
    }

    private fun navigateToGalleryActivity() {
        val bundle = Bundle()

        activity.navController.navigate(
            R.id.action_paintModeActivity_to_galleryActivity,
            bundle,
        )
    }
}

class NavigateToGalleryAnimationCallback(
    private val activity: PaintModeActivity,
) : (Animation?) -> Unit {

    override fun invoke(animation: Animation?) =
        NavigateToGalleryTrigger(activity).invoke(null)
}
