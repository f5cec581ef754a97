/*
 * Stores each collected pencils panel state in the pager adapter, notifies it that all its data
 * changed, then refreshes the selected tool's options panel.
 */
package com.example.painting.activities.drawingmodes.drawmode

import kotlinx.coroutines.flow.FlowCollector
import drawmode.DrawModePencilsSelectionPanelUIState as DrawModePencilsSelectionPanelUiState

class PencilsPanelCollector(private val activity: DrawModeActivity) : FlowCollector<DrawModePencilsSelectionPanelUiState> {

    override suspend fun emit(value: DrawModePencilsSelectionPanelUiState) {
        activity.toolSelectionPanelViewPagerAdapter.drawModePencilsSelectionPanelUIState = value
        // Update the adapter
        activity.toolSelectionPanelViewPagerAdapter.notifyDataSetChanged()

        // Runs after the adapter already holds the new state.
        activity.updateSelectedToolOptionsPanel()
    }
}
