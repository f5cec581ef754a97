/*
 * Animation callback that wipes the drawing: it empties the picture object list in the view
 * model's state, notifies the view model, then starts the rain animation.
 */
package com.example.painting.activities.drawingmodes.obrenor

import android.view.animation.Animation
import kotlinx.coroutines.flow.update

class ClearPictureListener(private val activity: ObreNorActivity) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        activity.obreNorViewModel.paintingFieldState.update {
            it.copy(
                pictureObjects = ArrayList()
            )
        }
        activity.obreNorViewModel.onPictureChanged()
        // binding!! throws if the activity's binding is null when the animation callback fires.
        activity.binding!!.rainAnimationView.startAnimation()
    }
}
