package app.editor.state

import com.example.painting.models.tooloption.ToolStickerOption

/**
 * The five sticker groups, in the order of the group arrays 1 to 5.
 */
data class StickerSections(
    val group1Options: List<ToolStickerOption>,
    val group2Options: List<ToolStickerOption>,
    val group3Options: List<ToolStickerOption>,
    val group4Options: List<ToolStickerOption>,
    val group5Options: List<ToolStickerOption>,
)
