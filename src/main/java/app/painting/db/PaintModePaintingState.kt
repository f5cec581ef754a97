/*
 * Room row for a saved painting: picture file path, background color option index, and a
 * caller-chosen id.
 */
package app.painting.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "paintModePaintingsStates")
data class PaintModePaintingState(@PrimaryKey val id: Int, val savedPictureFilePath: String, val backgroundColorOptionIndex: Int) {
}
