/*
 * Stores a Boolean under a caller-supplied key; its suspend MutablePreferences transform shape
 * matches DataStore's edit, so the write applies inside one edit.
 */
package app.painting.datasource

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal class SetDrawModePictureCompleted(
    private val key: Preferences.Key<Boolean>,
    private val value: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(editor: MutablePreferences) {
        // Overwrites any existing value for key, so repeated edits keep only the last value.
        editor[key] = value
    }
}
