package paintmode.ui

import drawing.ui.SelectableOptionsItem
import tool.ColorToolOption
import tool.ToolType

data class PaintModeTubesSelectionPanelItemUIState(
    val id: String,
    val selected: Boolean = false,
    override val onSelect: (() -> Unit)? = null,
    override val options: List<ColorToolOption>? = null,
    override val selectedOptionIndex: Int? = null,
    override val type: ToolType,
): SelectableOptionsItem() {
    /**
     * Mirrors the selected flag, so only the selected item is selectable; it defaults to false.
     */
    override val isSelectable: Boolean
        get() {
            return selected
        }
}
