package com.example.painting.activities.drawingmodes.obrenor

import app.laser.ui.PaintingState
import kotlinx.coroutines.flow.FlowCollector

class ToolTypeCollector(private val activity: ObreNorActivity
) : FlowCollector<PaintingState> {
    /**
     * Store state, notify the adapter, refresh buttons: same order as the laser-selection
     * collector.
     */
    override suspend fun emit(state: PaintingState) {
        activity.toolSelectionPanelViewPagerAdapter.paintingState = state
        activity.toolSelectionPanelViewPagerAdapter.notifyDataSetChanged()
        activity.updateToolOptionButtons()
    }
}
