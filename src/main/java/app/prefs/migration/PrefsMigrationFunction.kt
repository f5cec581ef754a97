/*
 * Merges values from an old SharedPreferences view into a DataStore Preferences snapshot without
 * overwriting keys the snapshot already has. Each value's runtime type selects the matching typed
 * key.
 */
package app.prefs.migration

import androidx.datastore.migrations.SharedPreferencesView
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

suspend fun prefsMigrationFunction(
    sharedPreferencesView: SharedPreferencesView,
    currentData: Preferences
): Preferences {
    // Get the data from the old SharedPreferences, limited to the migrated keys (null means all keys)
    val oldData = sharedPreferencesView.getAll().mapValues {
        // Set values are copied with toSet, so the result does not keep the view's own set
        // instance.
        if (it.value is Set<*>)
            (it.value as Set<*>).toSet()
        else
            it.value
    }

    // Skip keys that already exist in the current data
    val existingData = currentData.asMap().keys.map { it.name }
    // For example, if the current data holds "sound" and the old data has "sound" and "count",
    // only "count" is migrated.
    val filteredData = oldData.filterKeys { !existingData.contains(it) }
    val preferences = currentData.toMutablePreferences()

    // Values that match no branch are skipped.
    filteredData.forEach { (key, value) ->
        when (value) {
            is Int -> preferences[intPreferencesKey(key)] = value
            is Float -> preferences[floatPreferencesKey(key)] = value
            is Boolean -> preferences[booleanPreferencesKey(key)] = value
            is Long -> preferences[longPreferencesKey(key)] = value
            is String -> preferences[stringPreferencesKey(key)] = value
            is Set<*> -> preferences[stringSetPreferencesKey(key)] = value as Set<String>
        }
    }
    // Returns an immutable snapshot of the merged data.
    return preferences.toPreferences()
}
