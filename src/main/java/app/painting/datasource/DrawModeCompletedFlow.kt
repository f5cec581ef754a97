/*
 * Maps every Preferences snapshot from upstream to one Boolean, the value stored under the given
 * key, with false when the key is absent. Each collect wraps the downstream collector and
 * subscribes to upstream anew.
 */
package app.painting.datasource

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DrawModeCompletedFlow(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<Boolean>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(collector = DrawModeCompletedCollector(collector, key))
    }

    class DrawModeCompletedCollector(
        private val downstream: FlowCollector<Boolean>,
        private val key: Preferences.Key<Boolean>,
    ) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            downstream.emit(value[key] ?: false)
        }
    }
}
