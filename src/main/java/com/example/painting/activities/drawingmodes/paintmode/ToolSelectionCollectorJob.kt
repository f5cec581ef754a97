package com.example.painting.activities.drawingmodes.paintmode

/**
 * Forwards each tubes selection state to the pager adapter until cancelled.
 */
suspend fun collectToolSelection(activity: PaintModeActivity) {
    activity.paintModeViewModel.tubesSelectionPanelUiState.collect(
        ToolSelectionCollector(activity)
    )
}
