package drawing.ui

/**
 * Also known to callers as DrawingModeUiState.
 *
 * The Int codes are enum ordinal + 1. pictureSaveState: 1 idle (the button saves), 2 saving,
 * 3 saved (the button opens the gallery). activeUserEvent: 1 idle, other values are events that
 * wait until the mode puts it back to 1.
 */
data class DrawingModeUIState(
    val pictureId: Int = -1,
    val isNoAds: Boolean = false,
    val isSoundActive: Boolean = true,
    @JvmField val pictureSaveState: Int = 1,
    val activeUserEvent: Int = 1,
    @JvmField val isTopPanelExpanded: Boolean = true,
    val isDrawingEnabled: Boolean = true,
)

typealias DrawingModeUiState = DrawingModeUIState
