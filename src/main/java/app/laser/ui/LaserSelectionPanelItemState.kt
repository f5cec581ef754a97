package app.laser.ui

import selection.SelectionPanelToolState
import tooloptions.ColorToolOption

internal data class LaserSelectionPanelItemState(
    val id: String,
    override val selected: Boolean = false,
    override val onSelect: (() -> Unit)? = null,
    override val options: List<ColorToolOption>? = null,
    override val selectedOptionIndex: Int? = null,
    override val type: Int
) : SelectionPanelToolState() {
    /**
     * The label is ObreNorLasersSelectionPanelItemUIState, not the class name, so searches of
     * logged output must use that.
     */
    override fun toString(): String {
        return "ObreNorLasersSelectionPanelItemUIState(id=" + id + ", selected=" + selected + ", onSelect=" + onSelect +
            ", options=" + options + ", selectedOptionIndex=" + selectedOptionIndex + ", type=" + type + ")"
    }
}
