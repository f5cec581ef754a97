/*
 * Receives each sticker panel state from the palette flow, stores it in the pager adapter, redraws
 * every page, then rebuilds the activity's tool options.
 */
package com.example.painting.activities.drawingmodes.paintmode

import app.drawmode.state.StickersSelectionPanelState
import kotlinx.coroutines.flow.FlowCollector

class PaletteStateCollector(
    private val activity: PaintModeActivity
) : FlowCollector<StickersSelectionPanelState> {

    override suspend fun emit(value: StickersSelectionPanelState) {
        activity.toolSelectionPanelViewPagerAdapter.stickersState = value
        activity.toolSelectionPanelViewPagerAdapter.notifyDataSetChanged()
        activity.setupToolOptions()
    }

}
