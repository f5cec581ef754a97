package app.laser.ui

import app.editor.state.LaserShapesOptions
import panel.PanelState

/**
 * The laser shapes selection panel: six shape tools, one of them selected.
 */
data class LaserShapesSelectionPanelUiState(
    val isAnimating: Boolean,
    override val onSelectionAnimationComplete: () -> Unit,
    val laserShapesOptions: LaserShapesOptions,
    override val tools: List<LaserShapesSelectionPanelItemState>
) : PanelState() {

    /**
     * Throws NoSuchElementException if no tool is selected.
     */
    val selectedTool = tools.first { it.selected }
}
