package com.example.painting.activities.drawingmodes.drawmode

import kotlinx.coroutines.flow.FlowCollector
import drawmode.DrawModePencilsSelectionPanelUIState

class ToolListCollector(private val activity: DrawModeActivity) : FlowCollector<DrawModePencilsSelectionPanelUIState> {

    override suspend fun emit(value: DrawModePencilsSelectionPanelUIState) {
        // State is set before notifyDataSetChanged so rebinding reads the new value; the selection
        // is updated afterwards.
        activity.toolSelectionPanelViewPagerAdapter.drawModePencilsSelectionPanelUIState = value
        // Update the adapter
        activity.toolSelectionPanelViewPagerAdapter.notifyDataSetChanged()

        activity.updateSelectedToolOptionsPanel()
    }
}
