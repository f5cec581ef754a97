/*
 * Collects the stored unique interstitial count and hands it to InterstitialShowCountCollector.
 * That collector raises the count, may log it, and cancels the given scope after the first value,
 * which ends this collection.
 */
package app.drawing

import com.example.painting.activities.drawingmodes.drawmode.DrawModeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

class CountInterstitialShowAction(
    private val activity: DrawModeActivity
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        activity.userSaveRepository.showInterUniqueCountFlow.distinctUntilChanged().collect(InterstitialShowCountCollector(activity, coroutineScope))
    }
}
