package com.example.painting.activities.drawingmodes.obrenor

/**
 * Suspends until shapeStateFlow completes or the caller is cancelled.
 */
internal suspend fun ObreNorActivity.collectToolType() {
    obreNorViewModel.shapeStateFlow.collect(ToolTypeCollector(this))
}
