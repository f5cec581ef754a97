package app.drawmode.state

import app.editor.state.StickerSections
import palette.PaletteItemUiState
import panel.PanelState

/**
 * The stickers panel shared by paint and draw mode: the sticker eraser, then the five sticker
 * groups, the first group selected.
 */
data class PaletteState(
    val isAnimating: Boolean = false,
    override val onSelectionAnimationComplete: () -> Unit,
    val stickerOptions: StickerSections,
    override val tools: List<PaletteItemUiState> = listOf(
        PaletteItemUiState(id = "stickers_eraser", type = 1),
        PaletteItemUiState(
            id = "stickers_group_1", selected = true, options = stickerOptions.group1Options,
            selectedOptionIndex = 0, type = 4,
        ),
        PaletteItemUiState(id = "stickers_group_2", options = stickerOptions.group2Options, selectedOptionIndex = 0, type = 4),
        PaletteItemUiState(id = "stickers_group_3", options = stickerOptions.group3Options, selectedOptionIndex = 0, type = 4),
        PaletteItemUiState(id = "stickers_group_4", options = stickerOptions.group4Options, selectedOptionIndex = 0, type = 4),
        PaletteItemUiState(id = "stickers_group_5", options = stickerOptions.group5Options, selectedOptionIndex = 0, type = 4),
    ),
) : PanelState() {

    /**
     * tools must hold at least six items, or construction throws IndexOutOfBoundsException.
     */
    val firstTool: PaletteItemUiState = tools[0]
    val secondTool: PaletteItemUiState = tools[1]
    val thirdTool: PaletteItemUiState = tools[2]
    val fourthTool: PaletteItemUiState = tools[3]
    val fifthTool: PaletteItemUiState = tools[4]
    val sixthTool: PaletteItemUiState = tools[5]

    val selectedTool: PaletteItemUiState = tools.first { it.selected }
}
