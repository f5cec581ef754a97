package paintmode.ui

import app.editor.state.ToolsColorsOptions
import panel.PanelState

data class PaintModeTubesSelectionPanelUIState(
    val isAnimating: Boolean,
    override val onSelectionAnimationComplete: () -> Unit,
    val toolsColorsOptions: ToolsColorsOptions,
    override val tools: List<PaintModeTubesSelectionPanelItemUIState>
): PanelState() {
    /**
     * Needs at least nine tools; fewer throws IndexOutOfBoundsException during construction.
     */
    val tool0 = tools[0]
    val tool1 = tools[1]
    val tool2 = tools[2]
    val tool3 = tools[3]
    val tool4 = tools[4]
    val tool5 = tools[5]
    val tool6 = tools[6]
    val tool7 = tools[7]
    val tool8 = tools[8]

    /**
     * Throws when no tool is selected; with several, the earliest wins.
     */
    val selectedTool = tools.first { it.selected }
}
