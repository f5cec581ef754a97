package com.example.painting.models.tooloption

/**
 * A laser shape trail: its preview icon, the glow colour and the shapes as pairs of back
 * (rectangle) and front image drawables.
 */
data class ToolShapeOption(
    override val iconResId: Int,
    val color: Int,
    val shapes: List<Pair<Int, Int>>,
) : ToolOption()
