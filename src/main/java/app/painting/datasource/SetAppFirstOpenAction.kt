/*
 * When invoked with a MutablePreferences, stores the Boolean given at construction under the data
 * source's first-open key.
 */
package app.painting.datasource

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Sets the app first-open flag.
 */
class SetAppFirstOpenAction(
    private val dataSource: UserSaveLocalDataSource,
    private val enabled: Boolean,
) {

    operator fun invoke(preferences: MutablePreferences) {
        preferences[dataSource.firstOpenKey] = enabled
    }
}
