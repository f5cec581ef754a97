/*
 * Collects the view model's draw-mode state flow, passing each emitted state to a
 * DrawModeStateCollector.
 */
package com.example.painting.activities.drawingmodes.drawmode

class CollectDrawModeStateJob(private val activity: DrawModeActivity) {
    suspend fun invokeSuspend() {
        activity.drawModeViewModel.drawModeState.collect(DrawModeStateCollector(activity))
    }
}
