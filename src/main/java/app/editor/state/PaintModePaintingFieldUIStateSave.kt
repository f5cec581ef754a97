/*
 * Bundles a picture id, saved file path, paint-mode part list and chosen background option index.
 */
package app.editor.state

import paintmode.ui.PaintModePaintingFieldUIState.PaintingFieldPart

data class PaintModePaintingFieldUIStateSave(
    val pictureId: Int,
    val savedPictureFilePath: String,
    val pictureObjects: ArrayList<PaintingFieldPart>,
    val selectedBackgroundColorOptionIndex: Int
)
