/*
 * Stores each collected brushes panel state in the pager adapter, notifies it that all its data
 * changed, then refreshes the selected tool's options panel.
 */
package com.example.painting.activities.drawingmodes.drawmode

import kotlinx.coroutines.flow.FlowCollector
import drawmode.DrawModeBrushesSelectionPanelUIState as DrawModeBrushesSelectionPanelUiState

class BrushesPanelCollector(private val activity: DrawModeActivity) : FlowCollector<DrawModeBrushesSelectionPanelUiState> {

    override suspend fun emit(value: DrawModeBrushesSelectionPanelUiState) {
        activity.toolSelectionPanelViewPagerAdapter.drawModeBrushesSelectionPanelUIState = value
        // Update the adapter
        activity.toolSelectionPanelViewPagerAdapter.notifyDataSetChanged()

        // Runs after the adapter already holds the new state.
        activity.updateSelectedToolOptionsPanel()
    }
}
