/*
 * Suspends, feeding each palette state to a PaletteStateCollector until collection stops.
 */
package com.example.painting.activities.drawingmodes.paintmode

suspend fun collectPaletteState(activity: PaintModeActivity) {
    activity.paintModeViewModel.paletteState.collect(
        PaletteStateCollector(activity)
    )
}
