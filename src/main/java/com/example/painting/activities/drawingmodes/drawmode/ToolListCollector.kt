package com.example.painting.activities.drawingmodes.drawmode

import kotlinx.coroutines.flow.FlowCollector
import app.drawmode.state.DrawModePencilsSelectionPanelUiState

class ToolListCollector(private val activity: DrawModeActivity) : FlowCollector<DrawModePencilsSelectionPanelUiState> {

    override suspend fun emit(value: DrawModePencilsSelectionPanelUiState) {
        // State is set before notifyDataSetChanged so rebinding reads the new value; the selection
        // is updated afterwards.
        activity.toolSelectionPanelViewPagerAdapter.pencilsState = value
        // Update the adapter
        activity.toolSelectionPanelViewPagerAdapter.notifyDataSetChanged()

        activity.updateToolPanelSelection()
    }
}
