/*
 * Animation callback that sets the view model's tool type to Brushes; the animation argument is
 * ignored.
 */
package com.example.painting.activities.drawingmodes.drawmode

import android.view.animation.Animation
import drawing.ui.ToolType

class SelectThirdToolAction(private val activity: DrawModeActivity) : (Animation) -> Unit {

    override fun invoke(animation: Animation) {
        activity.drawModeViewModel.setToolType(ToolType.Brushes)
    }
}
