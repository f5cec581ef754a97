/*
 * One gallery cell: a picture file path and the action run when it opens.
 */
package app.gallery

data class GalleryPictureRecyclerItemUIState(
    val galleryPicturePath: String,
    val onOpen: () -> Unit
)
