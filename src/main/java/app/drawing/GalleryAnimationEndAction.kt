/*
 * An animation callback that ignores the animation and runs NavigateToGalleryAction for the same
 * activity, with its navigation, interstitial and reset.
 */
package app.drawing

import android.view.animation.Animation
import com.example.painting.activities.drawingmodes.drawmode.DrawModeActivity

/**
 * Animation callback that navigates to the gallery.
 */
class GalleryAnimationEndAction(
    private val activity: DrawModeActivity
) : (Animation?) -> Unit {
    override fun invoke(animation: Animation?) {
        NavigateToGalleryAction(activity).invoke(null)
    }
}
