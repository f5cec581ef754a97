/*
 * Wraps the activity's button click sound as a no-argument function.
 */
package com.example.painting.activities.drawingmodes.drawmode

class PlayClickSoundFunction(private val activity: DrawModeActivity) : () -> Unit {

    override fun invoke() {
        activity.playButtonClickSound()
    }
}
