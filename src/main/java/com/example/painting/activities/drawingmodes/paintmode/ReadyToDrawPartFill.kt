/*
 * Pairs a part fill with the cached part under it and that part's map index as its draw order.
 */
package com.example.painting.activities.drawingmodes.paintmode

import app.painting.drawing.CachedPicturePart
import paintmode.ui.PaintModePaintingFieldUIState

data class ReadyToDrawPartFill(
    val picturePartFill: PaintModePaintingFieldUIState.PaintingFieldPartFill,
    val cachedPicturePart: CachedPicturePart,
    val drawOrder: Int
)
