package com.example.painting.activities.drawingmodes.paintmode

import app.drawmode.state.PaletteState
import kotlinx.coroutines.flow.FlowCollector

class PaletteStateCollector(
    private val activity: PaintModeActivity
) : FlowCollector<PaletteState> {

    /**
     * The palette state goes into the adapter's stickers slot before the refresh reads it.
     */
    override suspend fun emit(value: PaletteState) {
        activity.toolSelectionPanelViewPagerAdapter.stickersState = value
        activity.toolSelectionPanelViewPagerAdapter.notifyDataSetChanged()
        activity.setupToolOptions()
    }

}
