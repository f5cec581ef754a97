package app.drawing

import androidx.activity.p_2
import com.example.painting.activities.drawingmodes.drawmode.DrawModeActivity
import kotlinx.coroutines.CoroutineScope

class ReturnToSelectionAction(
    private val activity: DrawModeActivity
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // The collector cancels the scope passed here after its first value.
        p_2.d(activity.userSaveRepository.laserStore).collect(ReturnToSelectionCollector(activity, coroutineScope))
    }
}
