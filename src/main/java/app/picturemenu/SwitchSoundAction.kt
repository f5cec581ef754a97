package app.picturemenu

import android.view.animation.Animation
import androidx.lifecycle.viewModelScope
import com.example.painting.activities.complexpictureselectionmenu.ComplexPictureSelectionMenuActivity
import kotlinx.coroutines.launch

class SwitchSoundAction(private val activity: ComplexPictureSelectionMenuActivity) :
    (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        // The event is cleared before the switch starts, so the same event cannot trigger a
        // second switch.
        activity.pictureViewModel.clearUserEvent()
        val model = activity.pictureViewModel
        // Runs in the view model's scope, so the switch is not tied to this animation callback.
        model.viewModelScope.launch {
            model.switchSoundState()
        }
    }
}
