/*
 * Counts seconds of unpaused time by adding one to paintTimeSeconds after each one-second delay,
 * until cancelled.
 */
package com.example.painting.activities.drawingmodes.paintmode

import kotlinx.coroutines.delay

class PeriodicTickCoroutine(
    private val activity: PaintModeActivity,
) {
    suspend fun tick() {
        while (true) {
            delay(1000)

            if (!activity.isPaused) {
                activity.paintTimeSeconds++
            }
        }
    }
}
