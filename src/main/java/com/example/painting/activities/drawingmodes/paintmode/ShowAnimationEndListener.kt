package com.example.painting.activities.drawingmodes.paintmode

import android.view.animation.Animation

class ShowAnimationEndListener(
    private val activity: PaintModeActivity
) : (Animation?) -> Unit {

    /**
     * When the animation ends, this sets the views wrapper state to 1.
     */
    override fun invoke(p1: Animation?) {
        activity.paintModeViewModel.updateViewsWrapperState(1)
    }

}
