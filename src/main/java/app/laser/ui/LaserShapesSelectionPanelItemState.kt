package app.laser.ui

import selection.SelectionPanelToolState
import tooloptions.LaserShapeOption

/**
 * Unlike LaserSelectionPanelItemState, type defaults to 5 here.
 */
internal data class LaserShapesSelectionPanelItemState(
    val id: String,
    override val selected: Boolean = false,
    override val onSelect: (() -> Unit)? = null,
    override val options: List<LaserShapeOption>? = null,
    override val selectedOptionIndex: Int? = null,
    override val type: Int = 5,
) :
    SelectionPanelToolState() {
    /**
     * The label is ObreNorShapesSelectionPanelItemUIState, not the class name.
     */
    override fun toString(): String {
        return "ObreNorShapesSelectionPanelItemUIState(id=" + id + ", selected=" + selected + ", onSelect=" + onSelect +
            ", options=" + options + ", selectedOptionIndex=" + selectedOptionIndex + ", type=" + type + ")"
    }
}
