/*
 * Feeds each selected-tool-options state to SubPanelVisibilityCollector, which slides the sub
 * panel.
 */
package com.example.painting.activities.drawingmodes.paintmode

suspend fun collectSubPanelVisibility(activity: PaintModeActivity) {
    activity.paintModeViewModel.selectedToolOptionsUiState.collect(
        SubPanelVisibilityCollector(activity)
    )
}
