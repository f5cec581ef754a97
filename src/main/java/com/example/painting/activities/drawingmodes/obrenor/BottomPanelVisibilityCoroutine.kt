package com.example.painting.activities.drawingmodes.obrenor

/**
 * Suspends until phaseStateFlow completes or the caller is cancelled.
 */
internal suspend fun ObreNorActivity.collectBottomPanelVisibility() {
    obreNorViewModel.phaseStateFlow.collect(BottomPanelVisibilityCollector(this))
}
