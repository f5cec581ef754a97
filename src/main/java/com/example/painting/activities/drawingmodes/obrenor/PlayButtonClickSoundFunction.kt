/*
 * Wraps the activity's button click sound as a no-argument function value.
 */
package com.example.painting.activities.drawingmodes.obrenor

class PlayButtonClickSoundFunction(private val activity: ObreNorActivity) : () -> Unit
{
    override fun invoke() { activity.playButtonClickSound() }
}
