/*
 * Pushes each laser shapes panel state into the tool selection pager adapter, then rebinds every
 * page and refreshes the tool option buttons to match.
 */
package com.example.painting.activities.drawingmodes.obrenor

import app.laser.ui.LaserShapesSelectionPanelUiState
import kotlinx.coroutines.flow.FlowCollector

class LaserShapesSelectionCollector(private val activity: ObreNorActivity
) : FlowCollector<LaserShapesSelectionPanelUiState> {
    override suspend fun emit(state: LaserShapesSelectionPanelUiState) {
        activity.toolSelectionPanelViewPagerAdapter.laserShapesSelectionPanelUiState = state
        activity.toolSelectionPanelViewPagerAdapter.notifyDataSetChanged()
        activity.updateToolOptionButtons()
    }
}
