/*
 * Turns every Preferences snapshot from upstream into one Int, the selected skin id read under the
 * key that UserSaveLocalDataSource exposes. The key is read from the data source on each emission.
 */
package app.painting.datasource

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow for skin id state data
 */
class SelectedSkinIdFlow(
    private val upstream: Flow<Preferences>,
    private val dataSource: UserSaveLocalDataSource,
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(
            collector = SelectedSkinIdCollector(
                downstream = collector,
                dataSource = dataSource,
            )
        )
    }

    class SelectedSkinIdCollector(
        private val downstream: FlowCollector<Int>,
        private val dataSource: UserSaveLocalDataSource,
    ) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // An absent key emits 0, so collectors see 0 until a skin id has been stored.
            downstream.emit(value[dataSource.selectedSkinIdKey] ?: 0)
        }
    }
}
