/*
 * Wraps a file source and checks each file it yields before returning it.
 */
package preferences.datastore

import java.io.File

internal class PreferencesFileProvider(private val fileSource: () -> File) : () -> File {

    override fun invoke(): File = fileSource().also { file: File ->
        val fileExtension = file.name.substringAfterLast(".", "")
        val requiredExtension = "preferences_pb"
        // A name with no dot yields an empty extension and fails. "settings.preferences_pb"
        // passes, and any mismatch throws IllegalStateException.
        check(fileExtension.equals(requiredExtension)) {
            "File extension for file: $file does not match required extension for Preferences file: ${"preferences_pb"}"
        }
    }
}
