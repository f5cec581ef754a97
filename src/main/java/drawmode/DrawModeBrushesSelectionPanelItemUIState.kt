package drawmode

import drawing.ui.SelectableOptionsItem
import com.example.painting.models.tooloption.ToolColorOption as ColorToolOption

data class DrawModeBrushesSelectionPanelItemUIState(
    val id: String,
    val selected: Boolean = false,
    val onSelect: (() -> Unit)? = null,
    override val options: List<ColorToolOption>? = null,
    override val selectedOptionIndex: Int? = null,
    override val type: Int,
) : SelectableOptionsItem() {

    /**
     * isSelected just reports the selected flag; onClick hands back onSelect, null when
     * unset.
     */
    override val isSelected get() = selected

    override val onClick get() = onSelect
}
