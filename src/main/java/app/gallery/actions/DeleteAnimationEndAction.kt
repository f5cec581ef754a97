/*
 * When the hide animation ends, launches the suspending deletePicture in the view lifecycle scope,
 * so the work is cancelled with that lifecycle.
 */
package app.gallery.actions

import android.view.animation.Animation
import androidx.lifecycle.lifecycleScope
import com.example.painting.activities.gallerypicture.GalleryPictureActivity
import kotlinx.coroutines.launch

internal class DeleteAnimationEndAction(private val activity: GalleryPictureActivity) : (Animation) -> Unit {

    override fun invoke(animation: Animation) {
        activity.viewLifecycleOwner.lifecycleScope.launch {
            deletePicture(activity)
        }
    }
}
