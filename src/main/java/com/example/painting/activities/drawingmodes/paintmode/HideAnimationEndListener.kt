/*
 * Animation-end callback that ignores the animation passed in and sets the view model's tool type
 * panel state to 4.
 */
package com.example.painting.activities.drawingmodes.paintmode

import android.view.animation.Animation

class HideAnimationEndListener(
    private val activity: PaintModeActivity
) : (Animation?) -> Unit {

    /**
     * When the animation ends, this calls toggleToolTypePanel(4).
     */
    override fun invoke(animation: Animation?) {
        activity.paintModeViewModel.toggleToolTypePanel(4)
    }

}
