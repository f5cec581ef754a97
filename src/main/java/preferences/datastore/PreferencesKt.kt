/*
 * Edits the store by copying its current map into new MutablePreferences, applying transform, and
 * saving through updateData.
 */
package preferences.datastore

import androidx.datastore.core.DataStore

suspend fun DataStore<Preferences>.edit(transform: suspend (MutablePreferences) -> Unit): Preferences {
    return updateData { preferences: Preferences ->
        MutablePreferences(preferences.asMap().toMutableMap(), false).apply { transform(this) }
    }
}
