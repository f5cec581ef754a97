/*
 * UI state for one entry of the laser shapes panel, built like the color item but carrying shape
 * options. isSelected and onClick pass through the selected flag and the onSelect callback.
 */
package app.laser.ui

import drawing.ui.SelectableOptionsItem
import com.example.painting.models.tooloption.ToolShapeOption as LaserShapeOption

/**
 * type defaults to 5 when not given, whereas the color item requires a value.
 */
data class LaserShapesSelectionPanelItemState(
    val id: String,
    val selected: Boolean = false,
    val onSelect: (() -> Unit)? = null,
    override val options: List<LaserShapeOption>? = null,
    override val selectedOptionIndex: Int? = null,
    override val type: Int = 5,
) :
    SelectableOptionsItem() {

    override val isSelected get() = selected

    override val onClick get() = onSelect

    /**
     * The label is ObreNorShapesSelectionPanelItemUIState, not the class name.
     */
    override fun toString(): String {
        return "ObreNorShapesSelectionPanelItemUIState(id=" + id + ", selected=" + selected + ", onSelect=" + onSelect +
            ", options=" + options + ", selectedOptionIndex=" + selectedOptionIndex + ", type=" + type + ")"
    }
}
