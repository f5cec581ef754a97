/*
 * Handles a DataStore CorruptionException by returning empty preferences, so a corrupt store
 * yields no stored keys instead of an error.
 */
package app.painting.datasource

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

internal object UserSaveCorruptionHandler : (CorruptionException) -> Preferences {
    override fun invoke(exception: CorruptionException): Preferences {
        // The exception is ignored, so every previously saved value is lost.
        return emptyPreferences()
    }
}
