/*
 * Tube panel state that names each tool by its fixed position in the list.
 */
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
     * These run at construction, so tools needs at least nine items or it throws.
     */
    val eraser = tools[0]
    val multiColorTube = tools[1]
    val brownTube = tools[2]
    val redTube = tools[3]
    val yellowTube = tools[4]
    val greenTube = tools[5]
    val blueTube = tools[6]
    val violetTube = tools[7]
    val blackTube = tools[8]

    /**
     * Throws if no item is selected; with several selected, the first one wins.
     */
    val selectedTool = tools.first { it.selected }
}
