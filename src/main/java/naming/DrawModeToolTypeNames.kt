/*
 * Maps a ToolType code to its constant's name and any other code to a generic form, so 9 gives
 * "ToolType(9)".
 */
package naming

import drawing.ui.ToolType

/**
 * Names of the tool type codes, for messages.
 */
object DrawModeToolTypeNames {
    fun nameOf(code: Int): String = when (code) {
        ToolType.Shape -> "Shape"
        ToolType.Pencil -> "Pencil"
        ToolType.Brushes -> "Brushes"
        ToolType.Tubes -> "Tubes"
        ToolType.Laser -> "Laser"
        ToolType.LaserShapes -> "LaserShapes"
        ToolType.FIREWORKS -> "FIREWORKS"
        else -> "ToolType($code)"
    }
}
