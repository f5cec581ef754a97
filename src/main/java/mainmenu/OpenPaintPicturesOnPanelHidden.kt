package mainmenu

import android.view.animation.Animation
import androidx.core.os.bundleOf
import app.editor.state.PaintingMode
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.mainmenu.MainMenuActivity

/**
 * Runs when the top panel has hidden after "Paint": opens the picture selection in paint mode.
 */
class OpenPaintPicturesOnPanelHidden(private val activity: MainMenuActivity) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        activity.navController.navigate(
            R.id.action_mainMenuActivity_to_complexPictureSelectionMenuActivity,
            bundleOf("painting_mode_extra_key" to PaintingMode.Paint.name)
        )
        activity.getViewModel().resetState()
    }
}
