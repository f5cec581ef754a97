/*
 * Wraps a Preferences DataStore so each updated result is marked frozen after its transform runs.
 * Reads pass straight to the delegate.
 */
package preferences.datastore

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.Flow

internal class PreferenceDataStore(private val delegate: DataStore<Preferences>) : DataStore<Preferences> {

    /**
     * The cast requires every transform to return MutablePreferences. Any other subtype throws
     * ClassCastException.
     */
    override suspend fun updateData(transform: suspend (Preferences) -> Preferences): Preferences =
        delegate.updateData { transform(it).also { preferences -> (preferences as MutablePreferences).frozen.set(true) } }

    override val data: Flow<Preferences>
        get() = delegate.data
}
