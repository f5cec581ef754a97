/*
 * Receives each tubes panel state, stores it in the pager adapter beside the sticker state,
 * redraws every page and rebuilds the tool options, as PaletteStateCollector does.
 */
package com.example.painting.activities.drawingmodes.paintmode

import kotlinx.coroutines.flow.FlowCollector
import paintmode.ui.PaintModeTubesSelectionPanelUIState as TubesSelectionPanelUiState

class TubesSelectionCollector(
    private val activity: PaintModeActivity
) : FlowCollector<TubesSelectionPanelUiState> {

    override suspend fun emit(value: TubesSelectionPanelUiState) {
        activity.toolSelectionPanelViewPagerAdapter.tubesState = value
        activity.toolSelectionPanelViewPagerAdapter.notifyDataSetChanged()
        activity.setupToolOptions()
    }

}
