package com.example.painting.activities.drawingmodes.paintmode

import kotlin.jvm.internal.FunctionReference

/**
 * A zero-argument function reference that calls playButtonClickSound on the wrapped activity.
 */
class PlayButtonClickSoundFunction(
    receiver: PaintModeActivity
) : FunctionReference(0, receiver, PaintModeActivity::class.java, "playButtonClickSound", "playButtonClickSound()V", 0),
    () -> kotlin.Unit {

    override fun invoke() {
        (this.receiver as PaintModeActivity).playButtonClickSound()
    }

}
