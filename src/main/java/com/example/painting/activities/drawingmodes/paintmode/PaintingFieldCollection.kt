/*
 * Defines an extension that feeds the painting field state flow into a
 * PaintingFieldStateCollector.
 */
package com.example.painting.activities.drawingmodes.paintmode

suspend fun PaintModeActivity.collectPaintingFieldState() {
    paintModeViewModel.paintingFieldUiState.collect(PaintingFieldStateCollector(this))
}
