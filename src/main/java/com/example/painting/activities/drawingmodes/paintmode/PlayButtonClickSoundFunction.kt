package com.example.painting.activities.drawingmodes.paintmode

/**
 * The tools panel's click sound: plays the activity's button click sound.
 */
class PlayButtonClickSoundFunction(
    private val activity: PaintModeActivity
) : () -> Unit {

    override fun invoke() {
        activity.playClickSound()
    }

}
