/*
 * Animation callback that sets the view model's tool type to Shape, whatever animation it
 * receives.
 */
package com.example.painting.activities.drawingmodes.drawmode

import android.view.animation.Animation
import drawing.ui.ToolType

class SelectFirstToolAction(private val activity: DrawModeActivity) : (Animation) -> Unit {

    override fun invoke(animation: Animation) {
        activity.drawModeViewModel.setToolType(ToolType.Shape)
    }
}
