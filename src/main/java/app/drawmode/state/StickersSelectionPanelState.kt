package app.drawmode.state

import app.editor.state.StickerSections
import com.example.painting.activities.drawingmodes.drawmode.ElementToolType
import palette.StickersSelectionPanelItemState
import panel.PanelState

/**
 * The stickers panel shared by paint and draw mode: the sticker eraser, then the five sticker
 * groups, the first group selected.
 */
data class StickersSelectionPanelState(
    val isAnimating: Boolean = false,
    override val onSelectionAnimationComplete: () -> Unit,
    val stickerOptions: StickerSections,
    override val tools: List<StickersSelectionPanelItemState> = listOf(
        StickersSelectionPanelItemState(id = "stickers_eraser", type = ElementToolType.ERASER),
        StickersSelectionPanelItemState(
            id = "stickers_group_1", selected = true, options = stickerOptions.group1Options,
            selectedOptionIndex = 0, type = ElementToolType.STICKER,
        ),
        StickersSelectionPanelItemState(id = "stickers_group_2", options = stickerOptions.group2Options, selectedOptionIndex = 0, type = ElementToolType.STICKER),
        StickersSelectionPanelItemState(id = "stickers_group_3", options = stickerOptions.group3Options, selectedOptionIndex = 0, type = ElementToolType.STICKER),
        StickersSelectionPanelItemState(id = "stickers_group_4", options = stickerOptions.group4Options, selectedOptionIndex = 0, type = ElementToolType.STICKER),
        StickersSelectionPanelItemState(id = "stickers_group_5", options = stickerOptions.group5Options, selectedOptionIndex = 0, type = ElementToolType.STICKER),
    ),
) : PanelState() {

    /**
     * tools must hold at least six items, or construction throws IndexOutOfBoundsException.
     */
    val firstTool: StickersSelectionPanelItemState = tools[0]
    val secondTool: StickersSelectionPanelItemState = tools[1]
    val thirdTool: StickersSelectionPanelItemState = tools[2]
    val fourthTool: StickersSelectionPanelItemState = tools[3]
    val fifthTool: StickersSelectionPanelItemState = tools[4]
    val sixthTool: StickersSelectionPanelItemState = tools[5]

    val selectedTool: StickersSelectionPanelItemState = tools.first { it.selected }
}
