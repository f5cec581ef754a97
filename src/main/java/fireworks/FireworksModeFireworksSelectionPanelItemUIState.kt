/*
 * Holds one entry of the fireworks tool selection panel. It maps its own fields onto the
 * SelectableOptionsItem contract: selected becomes isSelected, and onSelect becomes onClick.
 */
package fireworks

import drawing.ui.SelectableOptionsItem
import com.example.painting.models.tooloption.ToolFireworkOption as FireworkOption

data class FireworksModeFireworksSelectionPanelItemUIState(
    val id: String,
    val selected: Boolean = false,
    val onSelect: (() -> Unit)? = null,
    override val options: List<FireworkOption>? = null,
    override val selectedOptionIndex: Int? = null,
    override val type: Int,
) : SelectableOptionsItem() {
    /**
     * Read-only alias of type, so both always return the same value.
     */
    val toolType: Int
        get() = type

    override val isSelected: Boolean
        get() = selected

    /**
     * The item's click handler; null when no onSelect handler was supplied.
     */
    override val onClick: (() -> Unit)?
        get() = onSelect
}
