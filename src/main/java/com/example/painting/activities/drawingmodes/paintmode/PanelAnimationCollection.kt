/*
 * Defines an extension that feeds drawing mode states into a PanelAnimationCollector.
 */
package com.example.painting.activities.drawingmodes.paintmode

suspend fun PaintModeActivity.collectPanelAnimations() {
    paintModeViewModel.drawingModeUiState.collect(PanelAnimationCollector(this))
}

internal const val PANEL_ANIM_DURATION = 300L
