package app.painting.db

/**
 * A picture saved to the gallery: an id of its own (0 lets the database give one) and its file.
 */
data class SavedPicture(val id: Int, val savedPictureFilePath: String)
