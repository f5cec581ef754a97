package drawing.ui

/**
 * Also known to callers as ToolTypeSelectionUiState. currentState is the panel's animation state
 * code, selectedToolType a ToolType code.
 *
 * Equality covers both fields, so an unchanged copy equals the previous state.
 */
data class DrawingModeToolsTypeSelectionPanelUIState(
    val currentState: Int,
    val selectedToolType: Int,
)

typealias ToolTypeSelectionUiState = DrawingModeToolsTypeSelectionPanelUIState
