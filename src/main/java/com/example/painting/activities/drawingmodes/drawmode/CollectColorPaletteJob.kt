package com.example.painting.activities.drawingmodes.drawmode

class CollectColorPaletteJob(private val activity: DrawModeActivity) {

    // Collect the stickers panel state and pass it to the panel adapter
    suspend operator fun invoke() {
        // Suspends while collecting; each sticker state goes to ColorPaletteCollector.
        activity.drawModeViewModel.stickerState
            .collect(ColorPaletteCollector(activity))
    }
}
