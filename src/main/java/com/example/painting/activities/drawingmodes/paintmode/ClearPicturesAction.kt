package com.example.painting.activities.drawingmodes.paintmode

import android.view.animation.Animation
import kotlinx.coroutines.flow.update

class ClearPicturesAction(
    private val activity: PaintModeActivity,
) : (Animation) -> Unit {
    override fun invoke(p0: Animation) {
        activity.paintModeViewModel.apply {
            // Swaps in a new empty list instead of clearing it, so earlier state copies keep their
            // objects.
            _paintingFieldUiState.update {
                it.copy(
                    pictureObjects = arrayListOf(),
                )
            }
            // Persist and redraw only after the state holds the empty list.
            updateDrawModeState()
            activity.binding!!.rainAnimationView.startAnimation()
        }
    }
}
