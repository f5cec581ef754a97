/*
 * Pairs a gallery picture's integer id with its saved file path.
 */
package app.editor.state

data class GalleryPicture(
    val id: Int,
    val savedPictureFilePath: String
)
