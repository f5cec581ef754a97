package mainmenu

import android.view.animation.Animation
import androidx.core.os.bundleOf
import app.editor.state.PaintingMode
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.mainmenu.MainMenuActivity

/**
 * Runs when the top panel has hidden after "Draw": opens the picture selection in draw mode.
 */
class OpenDrawPicturesOnPanelHidden(private val activity: MainMenuActivity) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        activity.navController.navigate(
            R.id.action_mainMenuActivity_to_complexPictureSelectionMenuActivity,
            bundleOf("painting_mode_extra_key" to PaintingMode.Draw.name)
        )
        activity.getViewModel().resetState()
    }
}
