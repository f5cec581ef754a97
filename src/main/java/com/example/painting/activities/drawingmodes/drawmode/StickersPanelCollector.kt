/*
 * Stores each collected stickers panel state in the pager adapter, notifies it that all its data
 * changed, then refreshes the selected tool's options panel.
 */
package com.example.painting.activities.drawingmodes.drawmode

import kotlinx.coroutines.flow.FlowCollector
import app.drawmode.state.StickersSelectionPanelState

class StickersPanelCollector(private val activity: DrawModeActivity) : FlowCollector<StickersSelectionPanelState> {

    override suspend fun emit(value: StickersSelectionPanelState) {
        activity.toolSelectionPanelViewPagerAdapter.drawModeStickersSelectionPanelUIState = value
        // Update the adapter
        activity.toolSelectionPanelViewPagerAdapter.notifyDataSetChanged()

        // Runs after the adapter already holds the new state.
        activity.updateSelectedToolOptionsPanel()
    }
}
