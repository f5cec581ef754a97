/*
 * Bundles the fireworks selection panel's state: the animation flag and its completion callback,
 * the options, and the tool items, which are read by position and by selection flag when the
 * object is built.
 */
package fireworks

import app.editor.state.ToolsFireworksOptions
import panel.PanelState

data class FireworksModeFireworksSelectionPanelUIState(
    val isAnimating: Boolean,
    override val onSelectionAnimationComplete: () -> Unit,
    val toolsFireworksOptions: ToolsFireworksOptions,
    override val tools: List<FireworksModeFireworksSelectionPanelItemUIState>
) : PanelState() {
    /**
     * Each index is read at construction, so fewer than seven tools throws
     * IndexOutOfBoundsException.
     */
    val firstTool = tools[0]
    val secondTool = tools[1]
    val thirdTool = tools[2]
    val fourthTool = tools[3]
    val fifthTool = tools[4]
    val sixthTool = tools[5]
    val seventhTool = tools[6]

    // Throws NoSuchElementException when no tool is selected.
    val selectedTool = tools.first { it.selected }
}
