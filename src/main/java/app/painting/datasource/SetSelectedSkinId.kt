/*
 * Stores an Int under the data source's selectedSkinIdKey as a suspend MutablePreferences
 * transform, replacing any earlier id.
 */
package app.painting.datasource

import androidx.datastore.preferences.core.MutablePreferences

internal class SetSelectedSkinId(private val dataSource: UserSaveLocalDataSource, private val value: Int) :  suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(editor: MutablePreferences) {
        editor[dataSource.selectedSkinIdKey] = value
    }
}
