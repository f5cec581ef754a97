/*
 * Collects the laser state flow into a LaserSelectionCollector, suspending while collection runs.
 */
package com.example.painting.activities.drawingmodes.obrenor

internal suspend fun ObreNorActivity.collectLaserSelection() {
    obreNorViewModel.laserStateFlow.collect(LaserSelectionCollector(this))
}
