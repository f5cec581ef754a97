/*
 * Passes every shape state the view model emits to a LaserShapesSelectionCollector built around
 * this activity.
 */
package com.example.painting.activities.drawingmodes.obrenor

internal suspend fun ObreNorActivity.collectLaserShapesSelection() {
    obreNorViewModel.shapeStateFlow.collect(LaserShapesSelectionCollector(this))
}
