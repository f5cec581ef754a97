/*
 * Bundles a picture id, saved file path, draw-mode element list and chosen background option
 * index.
 */
package app.editor.state

import drawmode.DrawModePaintingFieldUIState.PaintingFieldElementBase

data class DrawModePaintingFieldUIStateSave(
    val pictureId: Int,
    val savedPictureFilePath: String,
    val pictureObjects: ArrayList<PaintingFieldElementBase>,
    val selectedBackgroundColorOptionIndex: Int
)
