package app.drawing

/**
 * Data class: equality and hashCode depend only on pictureIdExtraKey.
 */
data class DrawModeActivityArgs(val pictureIdExtraKey: Int)
