package tool

/**
 * What a stored stroke, fill or sticker was made with. Saves keep the name and branch on the
 * ordinal: 0 eraser (background colour), 1 multi-colour (the part's own colour), 2 one colour,
 * 3 sticker; the modes' tool codes 1 to 4 are the ordinals plus one.
 */
enum class ToolType {
    Eraser,
    Pen,
    Fill,
    Sticker,
}

fun String.toToolType() = ToolType.valueOf(this)
