/*
 * Panel state that holds the laser tool items, the shared color options, an animation flag and a
 * callback for the end of the selection animation.
 */
package app.laser.ui

import app.editor.state.ToolsColorsOptions
import panel.PanelState as SelectionPanelState

data class LaserSelectionPanelUiState(
    val isAnimating: Boolean,
    override val onSelectionAnimationComplete: () -> Unit,
    val toolsColorsOptions: ToolsColorsOptions,
    override val tools: List<LaserSelectionPanelItemState>
) : SelectionPanelState() {

    /**
     * Construction throws IndexOutOfBoundsException unless tools has at least eight items.
     */
    val tool0 = tools[0]
    val tool1 = tools[1]
    val tool2 = tools[2]
    val tool3 = tools[3]
    val tool4 = tools[4]
    val tool5 = tools[5]
    val tool6 = tools[6]
    val tool7 = tools[7]

    /**
     * first throws NoSuchElementException when no item is selected, and when several are selected
     * the earliest one wins.
     */
    val selectedTool = tools.first { it.selected }

    override fun toString(): String {
        return "ObreNorLasersSelectionPanelUIState(isAnimating=" + isAnimating +
            ", onSelectionAnimationComplete=" + onSelectionAnimationComplete +
            ", toolsColorsOptions=" + toolsColorsOptions + ", tools=" + tools + ")"
    }

}
