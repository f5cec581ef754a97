/*
 * Returns true for the exact MigrationKeys.emptyKeys instance, and otherwise only when a key is
 * missing.
 */
package app.prefs.migration

import androidx.datastore.preferences.core.Preferences

suspend fun shouldRunMigration(state: Preferences, keys: Set<String>): Boolean {
    val existingData = state.asMap().keys.map { it.name }
    return if (keys === MigrationKeys.emptyKeys) true else keys.any { !existingData.contains(it) }
}
