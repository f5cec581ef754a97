/*
 * Builds the preferences DataStore file named user_save_local inside the app's files directory,
 * using the given Context.
 */
package app.painting.datasource

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File

internal class UserSaveDataStoreFile(private val context: Context) : () -> File {
    override operator fun invoke(): File {
        return context.preferencesDataStoreFile("user_save_local")
    }
}
