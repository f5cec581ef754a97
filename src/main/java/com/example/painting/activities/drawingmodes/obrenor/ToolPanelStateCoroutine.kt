/*
 * Collects the tool state flow into a ToolPanelStateCollector for this activity.
 */
package com.example.painting.activities.drawingmodes.obrenor

internal suspend fun ObreNorActivity.collectToolPanelState() {
    obreNorViewModel.toolStateFlow.collect(ToolPanelStateCollector(this))
}
