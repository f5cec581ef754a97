/*
 * Adapts one tube panel entry to SelectableOptionsItem, exposing its selected flag as isSelected
 * and its select callback as onClick.
 */
package paintmode.ui

import drawing.ui.SelectableOptionsItem
import com.example.painting.models.tooloption.ToolColorOption as ColorToolOption

data class PaintModeTubesSelectionPanelItemUIState(
    val id: String,
    val selected: Boolean = false,
    val onSelect: (() -> Unit)? = null,
    override val options: List<ColorToolOption>? = null,
    override val selectedOptionIndex: Int? = null,
    override val type: Int,
): SelectableOptionsItem() {
    override val isSelected: Boolean
        get() {
            return selected
        }

    /**
     * Null when no onSelect was given.
     */
    override val onClick get() = onSelect
}
