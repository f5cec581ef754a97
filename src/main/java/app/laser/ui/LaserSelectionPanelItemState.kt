/*
 * Immutable UI state for one entry of a laser selection panel. Its selected flag and select
 * callback are exposed as the SelectableOptionsItem members isSelected and onClick, next to its
 * color options and the index of the chosen one.
 */
package app.laser.ui

import drawing.ui.SelectableOptionsItem
import com.example.painting.models.tooloption.ToolColorOption as ColorToolOption

data class LaserSelectionPanelItemState(
    val id: String,
    val selected: Boolean = false,
    val onSelect: (() -> Unit)? = null,
    override val options: List<ColorToolOption>? = null,
    override val selectedOptionIndex: Int? = null,
    override val type: Int
) : SelectableOptionsItem() {

    override val isSelected get() = selected

    override val onClick get() = onSelect

    /**
     * The label is ObreNorLasersSelectionPanelItemUIState, not the class name, so searches of
     * logged output must use that.
     */
    override fun toString(): String {
        return "ObreNorLasersSelectionPanelItemUIState(id=" + id + ", selected=" + selected + ", onSelect=" + onSelect +
            ", options=" + options + ", selectedOptionIndex=" + selectedOptionIndex + ", type=" + type + ")"
    }
}
