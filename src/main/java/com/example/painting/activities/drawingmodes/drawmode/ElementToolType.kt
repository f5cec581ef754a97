package com.example.painting.activities.drawingmodes.drawmode

/**
 * Tool type codes of the draw mode's painting field elements (enum ordinal + 1, as tool.ToolType
 * Eraser, Pen, Fill, Sticker): what the renderer does with an element.
 */
object ElementToolType {
    const val ERASER = 1
    const val COLOR = 2
    const val CLIPPED_EFFECT = 3
    const val STICKER = 4
}
