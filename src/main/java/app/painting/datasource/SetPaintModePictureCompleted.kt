/*
 * Writes a Boolean under whichever key the caller passes, so one class can mark completion for
 * different pictures.
 */
package app.painting.datasource

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal class SetPaintModePictureCompleted(
    private val key: Preferences.Key<Boolean>,
    private val value: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(editor: MutablePreferences) {
        // Sets or replaces the entry; false is stored rather than removing the key.
        editor[key] = value
    }
}
