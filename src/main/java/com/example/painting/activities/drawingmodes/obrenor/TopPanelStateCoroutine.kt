package com.example.painting.activities.drawingmodes.obrenor

/**
 * Suspends until phaseStateFlow completes or the caller is cancelled.
 */
internal suspend fun ObreNorActivity.collectTopPanelState() {
    obreNorViewModel.phaseStateFlow.collect(TopPanelStateCollector(this))
}
