package picturescreen

/**
 * The navigation arguments of the gallery picture screen.
 */
data class GalleryPictureArgs(val savedPictureFilePath: String, val galleryPictureId: Int)
