/*
 * Immutable gallery screen state, changed by copy; defaults are sound on, isNoAds false, no
 * pictures and no selection.
 */
package app.gallery

import app.editor.state.GalleryPicture

data class GalleryUIState(
    val isNoAds: Boolean = false,
    val isSoundActive: Boolean = true,
    val availableGalleryPictures: List<GalleryPictureRecyclerItemUIState> = listOf(),
    val selectedGalleryPicture: GalleryPicture? = null,
    val activeUserEvent: Int = 1
)
