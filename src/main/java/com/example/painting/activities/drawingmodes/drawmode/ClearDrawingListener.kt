/*
 * Animation callback that clears the drawing by swapping in a fresh empty list of picture objects,
 * updates the save state and redraws the painting field, which requires a non-null binding.
 */
package com.example.painting.activities.drawingmodes.drawmode

import android.view.animation.Animation
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.update

class ClearDrawingListener(private val activity: DrawModeActivity) : Lambda<Unit>(1),
    Function1<Animation, Unit> {
    override fun invoke(animation: Animation) {
        val model = activity.drawModeViewModel
        model._canvasState.update { state ->
            state.copy(pictureObjects = ArrayList())
        }
        model.updatePictureSaveState()
        activity.binding!!.paintingFieldView.invalidate()
    }
}
