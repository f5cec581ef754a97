package app.drawing

import android.view.animation.Animation
import com.example.painting.activities.drawingmodes.drawmode.DrawModeActivity

internal class AnimationEndHandler(
    private val activity: DrawModeActivity,
) : (Animation?) -> Unit {

    /**
     * The animation is ignored, and the navigator never reads its argument either.
     */
    override fun invoke(p1: Animation?) {
        AnimationEndNavigator(activity).invoke(null)
    }
}
