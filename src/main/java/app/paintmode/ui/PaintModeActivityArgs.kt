/*
 * Carries a single Int, pictureIdExtraKey, as arguments for the paint mode activity.
 */
package app.paintmode.ui

data class PaintModeActivityArgs(
    val pictureIdExtraKey: Int,
)
