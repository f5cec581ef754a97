package app.painting.datasource

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Sets the countdown before showing the no-ads purchase dialog.
 */
class SetCountDownBeforePurchaseAction(
    private val dataSource: UserSaveLocalDataSource,
    private val count: Int,
) {

    /**
     * Writes only into the given MutablePreferences. The count is persisted only when called
     * inside a DataStore edit.
     */
    operator fun invoke(preferences: MutablePreferences) {
        preferences[dataSource.countDownBeforeNoAdsDialogKey] = count
    }
}
