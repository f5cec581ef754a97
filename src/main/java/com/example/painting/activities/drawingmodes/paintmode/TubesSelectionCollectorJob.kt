/*
 * Suspends, feeding each tubes panel state to TubesSelectionCollector until collection stops.
 */
package com.example.painting.activities.drawingmodes.paintmode

suspend fun collectTubesSelection(activity: PaintModeActivity) {
    activity.paintModeViewModel.tubesSelectionPanelUiState.collect(
        TubesSelectionCollector(activity)
    )
}
