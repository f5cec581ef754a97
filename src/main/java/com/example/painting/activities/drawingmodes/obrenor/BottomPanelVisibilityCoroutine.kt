package com.example.painting.activities.drawingmodes.obrenor

/**
 * Suspends until selectedToolOptionsStateFlow completes or the caller is cancelled.
 */
internal suspend fun ObreNorActivity.collectBottomPanelVisibility() {
    obreNorViewModel.selectedToolOptionsStateFlow.collect(BottomPanelVisibilityCollector(this))
}
