/*
 * Records a picture click in the gallery state. update atomically replaces the state flow's value
 * with a copy marking IMAGE_CLICK and the chosen picture, keeping every other field.
 */
package app.gallery

import app.editor.state.GalleryPicture
import com.example.painting.activities.gallery.GalleryViewModel
import com.example.painting.activities.gallery.UserEventType
import kotlinx.coroutines.flow.update

internal class UpdateGalleryUiStateAction(
    private val model: GalleryViewModel,
    private val galleryPicture: GalleryPicture
) : () -> Unit {
    override fun invoke() {
        model.state.update {
            it.copy(
                activeUserEvent = UserEventType.IMAGE_CLICK,
                selectedGalleryPicture = galleryPicture
            )
        }
    }
}
