/*
 * Animation callback that plays the bottom-panel slide sound when sound is on and a sound player
 * exists, then toggles the tool type panel in the view model.
 */
package com.example.painting.activities.drawingmodes.drawmode

import android.view.animation.Animation
import com.YovoGames.paintinganimals.R
import kotlin.jvm.internal.Lambda

class BottomPanelSlideListener(private val activity: DrawModeActivity) : Lambda<Unit>(1),
    Function1<Animation, Unit> {
    override fun invoke(animation: Animation) {
        if (activity.isSoundActive()) {
            activity.soundPlayer?.play(R.raw.bottom_panel_slide_sound, 0)
        }
        activity.drawModeViewModel.toggleToolTypePanel()
    }
}
