/*
 * Takes the next stored session count, adds one and saves it, logs a content event for draw when
 * the new count is 5, then cancels the given scope.
 */
package app.picturemenu

import com.example.painting.activities.complexpictureselectionmenu.ComplexPictureSelectionMenuViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun drawEventJob(scope  : CoroutineScope,model: ComplexPictureSelectionMenuViewModel) {
    model.repository.sessionCountFlow.distinctUntilChanged()
        .collect {
            val indexFull = it + 1

            if (indexFull == 5) {
                model.analyticsPlugin.logContentFive("DRAW")
            }

            model.repository.setSessionCount(indexFull)

            // Cancelling the scope stops collection, so only the first emitted count is handled.
            scope.cancel()

        }
}
