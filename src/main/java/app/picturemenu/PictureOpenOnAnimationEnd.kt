/*
 * Adapts an item's onPictureOpen callback into an animation-end listener and ignores the animation
 * argument.
 */
package app.picturemenu

import android.view.animation.Animation

class PictureOpenOnAnimationEnd(
    private val pictureItem: PictureRecyclerItemUIState
) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        pictureItem.onPictureOpen()
    }
}
