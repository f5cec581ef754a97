package com.example.painting.models.tooloption

/**
 * A pencil, brush, tube or laser colour. An option rebuilt from a save has no icon.
 */
data class ToolColorOption(
    override val iconResId: Int = 0,
    val color: Int,
    val strokeWidth: Float,
) : ToolOption()
