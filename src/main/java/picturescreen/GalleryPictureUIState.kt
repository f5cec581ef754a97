package picturescreen

import app.editor.state.GalleryPicture

/**
 * State of the gallery picture screen. activeUserEvent 1 means no event is being handled.
 */
data class GalleryPictureUIState(
    val galleryPicture: GalleryPicture? = null,
    val isSoundActive: Boolean = true,
    val isNoAds: Boolean = false,
    val activeUserEvent: Int = 1
)

