/*
 * Animation callback that hides the gallery activity's top panel and, once that hide animation
 * ends, runs BackPressAnimationListener to finish the back navigation.
 */
package app.gallery.actions

import android.view.animation.Animation
import com.example.painting.activities.gallerypicture.GalleryPictureActivity
import animationcallbacks.AnimationCallbacks

class BackAnimationListenerAction(private val activity: GalleryPictureActivity) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        GalleryPictureActivity.hideTopPanel(
            activity = activity,
            listener = AnimationCallbacks(onEnd = BackPressAnimationListener(activity))
        )
    }
}
