package app.drawing

import com.example.painting.activities.drawingmodes.drawmode.DrawModeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

internal class InterstitialShowCountCollector(
    private val activity: DrawModeActivity,
    private val coroutineScope: CoroutineScope
) : FlowCollector<Int> {

    /**
     * Handles one value: stores value + 1 as the layer task, then cancels the scope so no further
     * values are processed.
     */
    override suspend fun emit(value: Int) {
        // Example: value 4 becomes 5 and is logged; 9 becomes 10, logged; 14 becomes 15, not
        // logged.
        val showCount = value.plus(1).also {
            // Reported on every fifth value, up to the tenth.
            if (it % 5 == 0 && it <= 10) {
                activity.analyticsPlugin.logInterShown(it)
            }
        }
        activity.userSaveRepository.setShowInterUniqueCount(showCount)
        // Only the first emitted value is handled.
        coroutineScope.cancel()
    }
}
