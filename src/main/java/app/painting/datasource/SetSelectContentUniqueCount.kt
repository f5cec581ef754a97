/*
 * Stores an Int under the data source's uniqueDrawModeCountKey; the caller computes the value,
 * since nothing here reads or increments it.
 */
package app.painting.datasource

import androidx.datastore.preferences.core.MutablePreferences

internal class SetSelectContentUniqueCount(
    private val dataSource: UserSaveLocalDataSource,
    private val value: Int
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(editor: MutablePreferences) {
        editor[dataSource.uniqueDrawModeCountKey] = value
    }
}
