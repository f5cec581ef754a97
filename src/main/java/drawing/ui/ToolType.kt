package drawing.ui

/**
 * Tool type codes of the drawing modes (enum ordinal + 1), as kept in
 * DrawingModeToolsTypeSelectionPanelUIState.selectedToolType.
 */
object ToolType {
    const val Shape = 1
    const val Pencil = 2
    const val Brushes = 3
    const val Tubes = 4
    const val Laser = 5
    const val LaserShapes = 6
    const val FIREWORKS = 7
}
