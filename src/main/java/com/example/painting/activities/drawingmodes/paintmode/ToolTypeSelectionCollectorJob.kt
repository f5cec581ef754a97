/*
 * Feeds each tool type selection state to ToolTypeSelectionCollector, which animates the panel.
 */
package com.example.painting.activities.drawingmodes.paintmode

suspend fun collectToolTypeSelection(activity: PaintModeActivity) {
    activity.paintModeViewModel.toolTypeSelectionUiState.collect(
        ToolTypeSelectionCollector(activity)
    )
}
