package gallery

import android.view.View
import android.view.animation.AnimationUtils
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.mainmenu.MainMenuActivity

/**
 * A main-menu button's click: the click sound while sound is on, the button's press animation,
 * then [action].
 */
class OnClickAction(
    private val fragment: MainMenuActivity,
    private val view: View,
    private val action: () -> Unit
) : View.OnClickListener {
    override fun onClick(clicked: View) {
        if (fragment.getViewModel().uiState.value.soundActive) {
            fragment.soundPlayer?.play(R.raw.button_click_sound, 0)
        }
        view.startAnimation(AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.mainmenu_button_click_animation))
        action()
    }
}
