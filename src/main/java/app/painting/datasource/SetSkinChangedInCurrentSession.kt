/*
 * Writes value under the data source's skinChangedInSessionKey when run as a suspend transform
 * over MutablePreferences.
 */
package app.painting.datasource

import androidx.datastore.preferences.core.MutablePreferences

internal class SetSkinChangedInCurrentSession(
    private val dataSource: UserSaveLocalDataSource,
    private val value: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(editor: MutablePreferences) {
        editor[dataSource.skinChangedInSessionKey] = value
    }
}
