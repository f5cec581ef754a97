/*
 * Reads the stored count of shown interstitials, logs milestone counts, writes back the count plus
 * one, then stops collecting.
 */
package app.gallery.actions

import com.example.painting.activities.gallerypicture.GalleryPictureActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun countShownInterstitial(activity: GalleryPictureActivity, scope: CoroutineScope) {
    activity.userSaveRepository.showInterUniqueCountFlow.distinctUntilChanged()
        .collect(ShownInterstitialCounter(activity, scope))
}

private class ShownInterstitialCounter(private val activity: GalleryPictureActivity, private val scope: CoroutineScope): kotlinx.coroutines.flow.FlowCollector<Int> {
    override suspend fun emit(value: Int) {

        // Only totals 5 and 10 are logged: stored 4 gives 5 and is logged, stored 9 gives 10, and
        // stored 14 gives 15, which is past 10 and skipped.
        if ((value + 1) % 5 == 0 && value + 1 <= 10) {
            activity.analyticsPlugin.logInterShown(value + 1)
        }

        activity.userSaveRepository.setShowInterUniqueCount(value+1)

        // Cancelling the given scope ends the collect after the first value, so each launch adds
        // one.
        scope.cancel()
    }
}
