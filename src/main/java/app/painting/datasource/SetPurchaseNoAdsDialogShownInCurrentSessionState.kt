/*
 * Writes value under the data source's purchaseNoAdsDialogShownKey when run as a suspend transform
 * over MutablePreferences.
 */
package app.painting.datasource

import androidx.datastore.preferences.core.MutablePreferences

internal class SetPurchaseNoAdsDialogShownInCurrentSessionState(
    private val dataSource: UserSaveLocalDataSource,
    private val value: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(editor: MutablePreferences) {
        editor[dataSource.purchaseNoAdsDialogShownKey] = value
    }
}
