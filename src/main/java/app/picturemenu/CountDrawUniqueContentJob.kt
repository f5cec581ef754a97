/*
 * Runs one step of the draw-mode unique-content counter from the repository flow. It logs a tier
 * event and stores the raised count, then cancels the given scope.
 */
package app.picturemenu

import com.example.painting.activities.complexpictureselectionmenu.ComplexPictureSelectionMenuViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged

class CountDrawUniqueContentJob(
    private val viewModel: ComplexPictureSelectionMenuViewModel,
) {
    suspend fun run(scope: CoroutineScope) {
        viewModel.repository.uniqueDrawModeCountFlow.distinctUntilChanged().collect { count ->
            emitStep(scope = scope, count = count)
        }
    }

    private suspend fun emitStep(scope: CoroutineScope, count: Int) {
        // The stored count becomes one higher. For example, a count of 0 logs tier one and saves
        // 1.
        val tier = count + 1
        // Tiers above five log nothing but are still saved.
        when (tier) {
            1 -> viewModel.analyticsPlugin.logUniqueContentOne("DRAW")
            2 -> viewModel.analyticsPlugin.logUniqueContentTwo("DRAW")
            3 -> viewModel.analyticsPlugin.logUniqueContentThree("DRAW")
            4 -> viewModel.analyticsPlugin.logUniqueContentFour("DRAW")
            5 -> viewModel.analyticsPlugin.logUniqueContentFive("DRAW")
        }
        viewModel.repository.setUniqueDrawModeCount(uniqueCount = tier)
        // Cancelling after the first value limits each run to one step.
        scope.cancel()
    }
}
