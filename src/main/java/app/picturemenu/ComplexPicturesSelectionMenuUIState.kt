package app.picturemenu

import app.editor.state.PaintingMode

/**
 * Represents the complete UI state for [ComplexPictureSelectionMenuActivity].
 * Contains all boolean flags, enums, and list data that need to be displayed in the UI.
 * 
 * This state is immutable and is updated through the ViewModel's uiState flow.
 * Default values:
 * - isNoAds: false - Ads are enabled by default
 * - isPicturesUnlockPurchased: false - Pictures unlock is not purchased by default
 * - isSoundActive: true - Sound is enabled by default
 * - paintingMode: PaintingMode.Draw - Default mode is Draw
 * - groupsOfAvailablePictures: emptyList() - Initially no pictures are loaded
 * - lastSelectedPicture: null - No picture is selected initially
 * - isPreviouslySelectedPicturePreviewUpdateRequired: false - No update needed initially
 * - activeUserEvent: 1 - Initial user event
 */
data class ComplexPicturesSelectionMenuUIState(
    val isNoAds: Boolean = false,
    val isPicturesUnlockPurchased: Boolean = false,
    val isSoundActive: Boolean = true,
    val paintingMode: PaintingMode = PaintingMode.Draw,
    val groupsOfAvailablePictures: List<GroupOfPictureRecyclerItemUIStates> = emptyList(),
    val lastSelectedPicture: LastSelectedPictureUIState? = null,
    val isPreviouslySelectedPicturePreviewUpdateRequired: Boolean = false,
    val activeUserEvent: Int = 1
)
