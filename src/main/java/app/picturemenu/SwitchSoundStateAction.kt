package app.picturemenu

import com.example.painting.activities.complexpictureselectionmenu.ComplexPictureSelectionMenuViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Action for switching the sound state once.
 */
class SwitchSoundStateAction(private val viewModel: ComplexPictureSelectionMenuViewModel) {





    /**
     * Flow Collector: stores the inverted sound state, then cancels the scope.
     */
    class SoundStateCollector(
        private val viewModel: ComplexPictureSelectionMenuViewModel,
        private val scope: CoroutineScope
    ) {

        /**
         * The write happens before cancel so the inverted flag is stored before collection stops.
         * Without the cancel, every later emission would invert the flag again.
         */
        suspend fun emitSoundState(isSoundActive: Boolean) {
            // Store the inverted sound state
            viewModel.repository.setSoundActive(!isSoundActive)

            // Stop collecting after the first value
            scope.cancel()
        }
    }

    /**
     * Collects the stored sound state in the given scope.
     */
    suspend fun run(scope: CoroutineScope) {
        // The collector cancels this scope, so run should be given a scope created only for this
        // action.
        val collector = SoundStateCollector(viewModel, scope)

        // Collects until the first value arrives and cancels the scope.
        viewModel.repository.soundActiveFlow
            .collect { isSoundActive -> collector.emitSoundState(isSoundActive) }
    }
}
