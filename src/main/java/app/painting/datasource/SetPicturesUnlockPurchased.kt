/*
 * Writes value under the data source's picturesUnlockPurchasedKey when applied as a suspend
 * MutablePreferences edit transform.
 */
package app.painting.datasource

import androidx.datastore.preferences.core.MutablePreferences

internal class SetPicturesUnlockPurchased(
    private val dataSource: UserSaveLocalDataSource,
    private val value: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(editor: MutablePreferences) {
        editor[dataSource.picturesUnlockPurchasedKey] = value
    }
}
