/*
 * Holds the pencil selection panel's state: an animation flag with its completion callback, the
 * colour options and the pencil items. It also keeps nine positional shortcuts and the selected
 * item, all computed once when the object is built.
 */
package drawmode

import app.editor.state.ToolsColorsOptions
import panel.PanelState

data class DrawModeBrushesSelectionPanelUIState(
    val isAnimating: Boolean,
    override val onSelectionAnimationComplete: () -> Unit,
    val toolsColorsOptions: ToolsColorsOptions,
    override val tools: List<DrawModeBrushesSelectionPanelItemUIState>,
) : PanelState() {

    /**
     * These are read eagerly in the constructor, including through copy(). A tools list with fewer
     * than nine entries throws IndexOutOfBoundsException, and entries past the ninth get no
     * shortcut.
     */
    val firstTool: DrawModeBrushesSelectionPanelItemUIState = tools[0]
    val secondTool: DrawModeBrushesSelectionPanelItemUIState = tools[1]
    val thirdTool: DrawModeBrushesSelectionPanelItemUIState = tools[2]
    val fourthTool: DrawModeBrushesSelectionPanelItemUIState = tools[3]
    val fifthTool: DrawModeBrushesSelectionPanelItemUIState = tools[4]
    val sixthTool: DrawModeBrushesSelectionPanelItemUIState = tools[5]
    val seventhTool: DrawModeBrushesSelectionPanelItemUIState = tools[6]
    val eighthTool: DrawModeBrushesSelectionPanelItemUIState = tools[7]
    val ninthTool: DrawModeBrushesSelectionPanelItemUIState = tools[8]
    /**
     * This is the lowest-index item with selected set, so with two selected the earlier one wins.
     * It throws NoSuchElementException when no item is selected.
     */
    val selectedTool: DrawModeBrushesSelectionPanelItemUIState = tools.first { it.selected }
}
