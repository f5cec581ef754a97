/*
 * Maps each id from SelectedSkinIdFlow to a Skin from SkinsRepository. Each collect starts a new
 * upstream collection, and every id re-reads the skin list through loadSkins.
 */
package app.painting.repository

import app.editor.state.Skin
import app.painting.datasource.SelectedSkinIdFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps SelectedSkinIdFlow returning fully Skin instance instead only skin id.
 *
 * @see SelectedSkinIdFlow
 * @see Skin
 * */
class SelectedSkinFlow(
    private val upstream: SelectedSkinIdFlow,
    private val repository: SkinsRepository
) : Flow<Skin> {

    override suspend fun collect(collector: FlowCollector<Skin>) {
        upstream.collect(SelectedSkinFlowCollector(collector, repository))
    }

    private class SelectedSkinFlowCollector(
        private val collector: FlowCollector<Skin>,
        private val repository: SkinsRepository
    ) : FlowCollector<Int> {

        override suspend fun emit(value: Int) {
            val skins = repository.loadSkins()
            if (skins.isEmpty()) {
                throw NullPointerException("Shop skins array are empty. Must contains at least default skin.")
            }

            // An id with no matching skin falls back to the first loaded skin, e.g. skins [A, B]
            // where neither id equals value emit A.
            val selectedSkin = skins.firstOrNull { it.id == value } ?: skins[0]
            collector.emit(selectedSkin)
        }
    }
}
