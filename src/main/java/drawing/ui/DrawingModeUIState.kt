package drawing.ui

/**
 * Enum defaults take each enum's first declared constant, so reordering those enums changes the
 * initial state.
 */
data class DrawingModeUIState(
    val pictureId: Int = -1,
    val isNoAds: Boolean = false,
    val isSoundActive: Boolean = true,
    val pictureSaveState: PictureSaveState = PictureSaveState.values()[0],
    val activeUserEvent: UserEvent = UserEvent.values()[0],
    val isTopPanelExpanded: Boolean = true,
)
