/*
 * Animation callback that ignores the animation and runs the picture item's onOpen action.
 */
package app.gallery

import android.view.animation.Animation

internal class GalleryItemOpenHandler(
    private val item: GalleryPictureRecyclerItemUIState
) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        item.onOpen()
    }
}
