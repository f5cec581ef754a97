package drawing.ui

/**
 * Equality covers both fields, so an unchanged copy equals the previous state.
 */
data class DrawingModeToolsTypeSelectionPanelUIState(
    val currentState: ToolTypeSelectionPanelState,
    val selectedToolType: ToolType,
)
