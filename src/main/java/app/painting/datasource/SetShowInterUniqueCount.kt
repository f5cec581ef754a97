/*
 * Stores an Int under the data source's showInterUniqueCountKey; the caller supplies the new
 * total, with no increment or bounds check.
 */
package app.painting.datasource

import androidx.datastore.preferences.core.MutablePreferences

internal class SetShowInterUniqueCount(
    private val dataSource: UserSaveLocalDataSource,
    private val value: Int
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(editor: MutablePreferences) {
        editor[dataSource.showInterUniqueCountKey] = value
    }
}
