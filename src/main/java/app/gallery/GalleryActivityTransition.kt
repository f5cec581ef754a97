/*
 * When invoked, hides the gallery's top panel, with MainMenuNavigation wrapped as the panel
 * animation's callbacks, so returning to the main menu follows the hide.
 */
package app.gallery

import android.view.animation.Animation
import animationcallbacks.AnimationCallbacks
import com.example.painting.activities.gallery.GalleryActivity

internal class GalleryActivityTransition(private val activity: GalleryActivity) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        activity.hideTopPanel(AnimationCallbacks(MainMenuNavigation(activity)))
    }
}
