package fireworks

import drawing.ui.SelectableOptionsItem
import options.FireworkOption

data class FireworksModeFireworksSelectionPanelItemUIState(
    val id: String,
    val selected: Boolean = false,
    val onSelect: (() -> Unit)? = null,
    override val options: List<FireworkOption>? = null,
    override val selectedOptionIndex: Int? = null,
    val type: ToolType,
) : SelectableOptionsItem() {
    override val toolType: ToolType
        get() = type

    override val isSelectable: Boolean
        get() = selected

    /**
     * Selecting this item opens its options panel; null when no onSelect handler was supplied.
     */
    override val openOptionsPanelEvent: (() -> Unit)?
        get() = onSelect
}
