/*
 * Writes value under the data source's soundActiveKey as a suspend MutablePreferences transform,
 * replacing any earlier value.
 */
package app.painting.datasource

import androidx.datastore.preferences.core.MutablePreferences

internal class SetSoundState(private val dataSource: UserSaveLocalDataSource, private val value: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(editor: MutablePreferences) {
        editor[dataSource.soundActiveKey] = value
    }
}
