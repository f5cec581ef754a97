/*
 * Holds the brush selection panel's state: an animation flag with its completion callback, the
 * colour options and the brush items. It also keeps nine positional shortcuts and the selected
 * item, fixed at construction.
 */
package drawmode

import app.editor.state.ToolsColorsOptions
import panel.PanelState

data class DrawModePencilsSelectionPanelUIState(
    val isAnimating: Boolean,
    override val onSelectionAnimationComplete: () -> Unit,
    val toolsColorsOptions: ToolsColorsOptions,
    override val tools: List<DrawModePencilsSelectionPanelItemUIState>,
) : PanelState() {

    /**
     * Each index is read when the object is built, so fewer than nine tools makes construction or
     * copy() throw IndexOutOfBoundsException.
     */
    val firstTool: DrawModePencilsSelectionPanelItemUIState = tools[0]
    val secondTool: DrawModePencilsSelectionPanelItemUIState = tools[1]
    val thirdTool: DrawModePencilsSelectionPanelItemUIState = tools[2]
    val fourthTool: DrawModePencilsSelectionPanelItemUIState = tools[3]
    val fifthTool: DrawModePencilsSelectionPanelItemUIState = tools[4]
    val sixthTool: DrawModePencilsSelectionPanelItemUIState = tools[5]
    val seventhTool: DrawModePencilsSelectionPanelItemUIState = tools[6]
    val eighthTool: DrawModePencilsSelectionPanelItemUIState = tools[7]
    val ninthTool: DrawModePencilsSelectionPanelItemUIState = tools[8]
    /**
     * Picks the first item whose selected flag is true and throws NoSuchElementException if none
     * is.
     */
    val selectedTool: DrawModePencilsSelectionPanelItemUIState = tools.first { it.selected }
}
