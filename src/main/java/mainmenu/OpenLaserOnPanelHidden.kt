package mainmenu

import android.view.animation.Animation
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.mainmenu.MainMenuActivity

/**
 * Runs when the top panel has hidden after "Laser": opens laser mode.
 */
class OpenLaserOnPanelHidden(private val activity: MainMenuActivity) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        activity.navController.navigate(R.id.action_mainMenuActivity_to_obreNorActivity)
        activity.getViewModel().resetState()
    }
}
