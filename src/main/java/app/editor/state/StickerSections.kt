package app.editor.state

import com.example.painting.models.tooloption.ToolStickerOption

/**
 * The five sticker groups, in the order of the group arrays 1 to 5.
 */
data class StickerSections(
    val rewardItems: List<ToolStickerOption>,
    val promoItems: List<ToolStickerOption>,
    val seasonItems: List<ToolStickerOption>,
    val eventItems: List<ToolStickerOption>,
    val tierItems: List<ToolStickerOption>,
)
