package app.picturemenu

import android.graphics.drawable.Drawable

/**
 * Represents the UI state for a single picture item in the picture selection menu grid.
 * Maps to R.layout.picture_recycler_item_view.
 * 
 * This is a data class for UI state.
 * 
 * @property pictureId The ID of the picture
 * @property picturePreview The preview drawable shown if completed picture is not available
 * @property onPictureOpen Callback that opens the picture
 * @property pictureSaveFileName The file name of the completed picture image file, or null if picture is not saved
 * @property isUnlocked true if picture is unlocked, false if it is locked
 * @property isCompleted true if picture is completed, false if it is not completed
 */
data class PictureRecyclerItemUIState(
    val pictureId: Int,
    val picturePreview: Drawable?,
    val onPictureOpen: () -> Unit,
    val pictureSaveFileName: String?,
    val isUnlocked: Boolean,
    val isCompleted: Boolean
)
