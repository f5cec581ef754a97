/*
 * Stores an Int under the data source's sessionCountKey; the caller computes the new count, since
 * nothing here increments.
 */
package app.painting.datasource

import androidx.datastore.preferences.core.MutablePreferences

internal class SetSelectContentSessionCount(
    private val dataSource: UserSaveLocalDataSource,
    private val value: Int
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(editor: MutablePreferences) {
        // Any Int, including negative or zero, is written as given without range checks.
        editor[dataSource.sessionCountKey] = value
    }
}
