package tool

/**
 * What a painting field element does, stored by name: Eraser, Pen (the part's or a random own
 * colour), Fill (the tool's colour), Sticker.
 */
enum class ToolType {
    Eraser, Pen, Fill, Sticker
}

fun String.toToolType() = ToolType.valueOf(this)
