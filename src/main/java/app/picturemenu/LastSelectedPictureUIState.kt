package app.picturemenu

/**
 * Represents the last selected picture in the menu.
 * 
 * This is a data class for UI state, storing information about the last selected picture.
 * 
 * @property pictureId The ID of the selected picture
 * @property pictureIndexInList The index of the picture within its category group (0-based)
 * @property pictureCategoryIndexInList The index of the category group in the list (0-based)
 */
data class LastSelectedPictureUIState(
    val pictureId: Int,
    val pictureIndexInList: Int,
    val pictureCategoryIndexInList: Int
)
