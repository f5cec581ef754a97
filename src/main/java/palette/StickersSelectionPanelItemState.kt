package palette

import com.example.painting.models.tooloption.ToolStickerOption
import drawing.ui.SelectableOptionsItem

/**
 * One button of the stickers panel: the eraser (type 1) or a sticker group (type 4).
 */
data class StickersSelectionPanelItemState(
    val id: String,
    val selected: Boolean = false,
    val onSelect: (() -> Unit)? = null,
    override val options: List<ToolStickerOption>? = null,
    override val selectedOptionIndex: Int? = null,
    override val type: Int,
) : SelectableOptionsItem() {

    override val isSelected get() = selected

    override val onClick get() = onSelect
}
