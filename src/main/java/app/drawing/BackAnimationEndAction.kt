/*
 * Forwards the end of a back animation to AnimationEndNavigator. It passes null because that class
 * never reads the animation.
 */
package app.drawing

import android.view.animation.Animation
import com.example.painting.activities.drawingmodes.drawmode.DrawModeActivity

internal class BackAnimationEndAction(
    private val activity: DrawModeActivity,
) : (Animation?) -> Unit {

    override fun invoke(animation: Animation?) {
        AnimationEndNavigator(activity).invoke(null)
    }
}
