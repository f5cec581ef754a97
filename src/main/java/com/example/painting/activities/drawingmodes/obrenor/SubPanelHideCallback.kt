package com.example.painting.activities.drawingmodes.obrenor

import android.view.animation.Animation

class SubPanelHideCallback(private val activity: ObreNorActivity) : (Animation) -> Unit
{
    // When the animation ends, hides the colour panel.
    override fun invoke(animation: Animation) { activity.obreNorViewModel.hideSelectedToolOptions() }
}
