package com.example.painting.activities.drawingmodes.obrenor

import android.view.animation.Animation

class SubPanelShowCallback(private val activity: ObreNorActivity) : (Animation) -> Unit
{
    // When the animation ends, marks the show-colour-panel phase idle.
    override fun invoke(animation: Animation) { activity.obreNorViewModel.hideSelectedToolOptions() }
}
