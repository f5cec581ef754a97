package com.example.painting.activities.drawingmodes.fireworksmode

import android.view.animation.Animation
import kotlinx.coroutines.flow.update

/**
 * End of the clear button's click animation: removes every firework from the field and lets it
 * rain.
 */
class ClearPaintingAction(
    private val activity: FireworksModeActivity,
) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        val model = activity.viewModel
        model.paintingFieldState.update { it.copy(pictureObjects = ArrayList()) }
        model.onPictureChanged()
        activity.binding?.rainAnimationView?.startAnimation()
    }
}
