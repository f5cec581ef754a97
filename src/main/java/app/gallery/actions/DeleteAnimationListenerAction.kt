/*
 * Animation callback that hides the gallery activity's top panel and, once that hide animation
 * ends, runs DeleteAnimationEndAction to delete the shown picture.
 */
package app.gallery.actions

import android.view.animation.Animation
import animationcallbacks.AnimationCallbacks
import com.example.painting.activities.gallerypicture.GalleryPictureActivity

internal class DeleteAnimationListenerAction(private val activity: GalleryPictureActivity) : (Animation) -> Unit {

    override fun invoke(animation: Animation) {
        GalleryPictureActivity.hideTopPanel(
            activity = activity,
            listener = AnimationCallbacks(onEnd = DeleteAnimationEndAction(activity))
        )
    }
}
