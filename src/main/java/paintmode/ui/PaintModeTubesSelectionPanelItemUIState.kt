package paintmode.ui

import com.example.painting.models.tooloption.ToolColorOption
import drawing.ui.SelectableOptionsItem

data class PaintModeTubesSelectionPanelItemUIState(
    val id: String,
    val selected: Boolean = false,
    val onSelect: (() -> Unit)? = null,
    override val options: List<ToolColorOption>? = null,
    override val selectedOptionIndex: Int? = null,
    override val type: Int,
): SelectableOptionsItem() {
    /**
     * Mirrors the selected flag, so only the selected item is selectable; it defaults to false.
     */
    override val isSelectable: Boolean
        get() {
            return selected
        }

    override val observeChanges get() = onSelect
}
