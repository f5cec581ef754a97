package app.picturemenu

import com.example.painting.activities.complexpictureselectionmenu.ComplexPictureSelectionMenuViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Counts a picture opened in paint mode: increments the stored counter once.
 */
class CountPaintContentAction(private val viewModel: ComplexPictureSelectionMenuViewModel) {

    /**
     * Flow Collector: stores the incremented counter, then cancels the scope.
     */
    class PaintContentCollector(
        private val viewModel: ComplexPictureSelectionMenuViewModel,
        private val scope: CoroutineScope
    ) {

        /**
         * The PAINT event fires only when the new counter is exactly 5, so a stored 4 triggers it
         * and later values do not.
         */
        suspend fun emitCount(count: Int) {
            // Report the PAINT event when the counter reaches 5
            if (count + 1 == 5) {
                viewModel.analyticsPlugin.logContentFive("PAINT")
            }

            // Persist the incremented counter
            viewModel.repository.setSessionCount(count + 1)

            // Stop collecting after the first value
            scope.cancel()
        }
    }

    /**
     * Collects the stored counter in the given scope.
     */
    suspend fun run(scope: CoroutineScope) {
        // One collector per run, bound to the scope it will cancel. That scope cannot be reused
        // once the first value is handled.
        val collector = PaintContentCollector(viewModel, scope)

        // This collect does not end on its own. It stops only when the collector cancels the scope
        // after writing the counter.
        viewModel.repository.sessionCountFlow
            .collect { collector.emitCount(it) }
    }
}
