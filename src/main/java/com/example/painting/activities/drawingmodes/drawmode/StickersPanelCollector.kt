package com.example.painting.activities.drawingmodes.drawmode

import kotlinx.coroutines.flow.FlowCollector
import app.drawmode.state.PaletteState

class StickersPanelCollector(private val activity: DrawModeActivity) : FlowCollector<PaletteState> {

    override suspend fun emit(value: PaletteState) {
        // Set before notifying the adapter so rebinding uses it; the selection is reapplied last.
        activity.toolSelectionPanelViewPagerAdapter.drawModeStickersSelectionPanelUIState = value
        // Update the adapter
        activity.toolSelectionPanelViewPagerAdapter.notifyDataSetChanged()

        activity.updateSelectedToolOptionsPanel()
    }
}
