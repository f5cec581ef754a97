/*
 * Writes value under the key held by UserSaveLocalDataSource's noAdsKey, as a suspend transform
 * over MutablePreferences.
 */
package app.painting.datasource

import androidx.datastore.preferences.core.MutablePreferences

internal class SetNoAdsState(
    private val dataSource: UserSaveLocalDataSource,
    private val value: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(editor: MutablePreferences) {
        editor[dataSource.noAdsKey] = value
    }
}
