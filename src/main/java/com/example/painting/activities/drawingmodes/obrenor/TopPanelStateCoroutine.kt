package com.example.painting.activities.drawingmodes.obrenor

/**
 * Suspends until drawModeStateFlow completes or the caller is cancelled.
 */
internal suspend fun ObreNorActivity.collectTopPanelState() {
    obreNorViewModel.drawModeStateFlow.collect(TopPanelStateCollector(this))
}
