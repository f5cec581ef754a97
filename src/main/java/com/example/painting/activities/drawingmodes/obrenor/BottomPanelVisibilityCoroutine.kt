package com.example.painting.activities.drawingmodes.obrenor

/**
 * Suspends until toolOptionsStateFlow completes or the caller is cancelled.
 */
internal suspend fun ObreNorActivity.collectBottomPanelVisibility() {
    obreNorViewModel.toolOptionsStateFlow.collect(BottomPanelVisibilityCollector(this))
}
