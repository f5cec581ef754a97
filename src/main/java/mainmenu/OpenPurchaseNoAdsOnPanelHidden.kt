package mainmenu

import android.view.animation.Animation
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.mainmenu.MainMenuActivity

/**
 * Runs when the top panel has hidden after a tap on the picture banner, which shows while ads are on:
 * opens the purchase screen.
 */
class OpenPurchaseNoAdsOnPanelHidden(private val activity: MainMenuActivity) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        activity.navController.navigate(R.id.action_global_purchaseNoAdsFragment)
        activity.getViewModel().resetState()
    }
}
