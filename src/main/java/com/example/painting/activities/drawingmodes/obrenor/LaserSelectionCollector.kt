/*
 * Pushes each laser panel state into the tool selection pager adapter, then rebinds every page and
 * refreshes the tool option buttons so they match it.
 */
package com.example.painting.activities.drawingmodes.obrenor

import app.laser.ui.LaserSelectionPanelUiState
import kotlinx.coroutines.flow.FlowCollector

class LaserSelectionCollector(private val activity: ObreNorActivity
) : FlowCollector<LaserSelectionPanelUiState> {
    override suspend fun emit(state: LaserSelectionPanelUiState) {
        activity.toolSelectionPanelViewPagerAdapter.laserSelectionPanelUiState = state
        activity.toolSelectionPanelViewPagerAdapter.notifyDataSetChanged()
        activity.updateToolOptionButtons()
    }
}
