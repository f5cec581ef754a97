package com.example.painting.activities.drawingmodes.paintmode

import android.view.animation.Animation

class HideAnimationEndListener(
    private val activity: PaintModeActivity
) : (Animation?) -> Unit {

    /**
     * When the animation ends, this sets the views wrapper state to 4.
     */
    override fun invoke(p1: Animation?) {
        activity.paintModeViewModel.updateViewsWrapperState(4)
    }

}
