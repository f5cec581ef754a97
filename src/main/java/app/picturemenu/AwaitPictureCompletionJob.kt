/*
 * Watches the stored completion flag of one picture in draw or paint mode and hands the first
 * value seen to the caller through a shared `BooleanRef`. The caller supplies the scope to cancel,
 * so the job ends as soon as one value has arrived.
 */
package app.picturemenu

import androidx.datastore.preferences.core.booleanPreferencesKey
import app.editor.state.PaintingMode
import app.painting.datasource.DrawModeCompletedFlow
import app.painting.datasource.PaintModeCompletedFlow
import app.painting.model.PictureInfo
import com.example.painting.activities.complexpictureselectionmenu.ComplexPictureSelectionMenuViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class AwaitPictureCompletionJob(
    private val scope: CoroutineScope,
    private val paintingMode: PaintingMode,
    private val viewModel: ComplexPictureSelectionMenuViewModel,
    private val pictureData: PictureInfo,
    private val completedRef: Ref.BooleanRef,
) {


    suspend fun run() {
        val flow: Flow<Boolean> = when (paintingMode) {
            PaintingMode.Draw -> {
                val dataSource = viewModel.repository.storage
                // The key is built from the picture id, so each picture has its own flag. For
                // example, id 7 gives "7_draw_mode_is_completed".
                val key = booleanPreferencesKey("${pictureData.id}_draw_mode_is_completed")
                DrawModeCompletedFlow(dataSource.dataStore.data, key)
            }

            PaintingMode.Paint -> {
                val dataSource = viewModel.repository.storage
                val key = booleanPreferencesKey("${pictureData.id}_paint_mode_is_completed")
                PaintModeCompletedFlow(dataSource.dataStore.data, key)
            }

            else -> throw IllegalArgumentException("Unsupported PaintingMode")
        }
        // `distinctUntilChanged` drops repeated values. Cancelling the scope ends the wait after
        // the first one, so `completedRef` holds a single reading.
        flow.distinctUntilChanged().collect { isCompleted ->
            completedRef.element = isCompleted
            scope.cancel()
        }
    }

}
