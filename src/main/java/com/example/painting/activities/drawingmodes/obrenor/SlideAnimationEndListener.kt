/*
 * Animation-end callback for the bottom panel slide: plays the slide sound when sound is on and
 * soundPlayer is non-null, then starts the tool type panel animation.
 */
package com.example.painting.activities.drawingmodes.obrenor

import android.view.animation.Animation
import com.YovoGames.paintinganimals.R

class SlideAnimationEndListener(private val activity: ObreNorActivity) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        if (activity.isSoundEnabled()) activity.soundPlayer?.play(R.raw.bottom_panel_slide_sound, 0)

        activity.obreNorViewModel.startToolTypePanelAnimation()
    }
}
