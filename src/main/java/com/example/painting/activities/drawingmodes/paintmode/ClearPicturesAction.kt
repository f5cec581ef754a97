/*
 * Clears the picture when invoked. It empties pictureObjects in the painting state, marks the
 * picture changed, then starts the rain animation. The Animation argument is not read.
 */
package com.example.painting.activities.drawingmodes.paintmode

import android.view.animation.Animation
import kotlinx.coroutines.flow.update

class ClearPicturesAction(
    private val activity: PaintModeActivity,
) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        activity.paintModeViewModel.apply {
            _paintingFieldUiState.update {
                it.copy(
                    pictureObjects = arrayListOf(),
                )
            }
            // Marks the picture changed only after the state holds the empty list.
            markPictureChanged()
            // Throws if the binding is null.
            activity.binding!!.rainAnimationView.startAnimation()
        }
    }
}
