package com.example.painting.models.tooloption

/**
 * A sticker: its icon and the raster image that is stamped. An option rebuilt from a save has no
 * icon.
 */
data class ToolStickerOption(
    override val iconResId: Int = 0,
    val drawableResId: Int,
) : ToolOption()
