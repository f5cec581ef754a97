/*
 * Room row for one recorded tool use in a painting: a tool type, a tool option and an x/y
 * position, tied by paintingStateId to a saved painting state. The index on paintingStateId serves
 * the lookup and delete queries that filter on it.
 */
package app.painting.db

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "paintModePaintingFieldParts", indices = [Index(value = arrayOf("paintingStateId"), name = "paintModePaintingFieldParts_paintingStateId")])
data class PaintModePaintingFieldPart(@PrimaryKey(autoGenerate = true) val id: Int,
                                      val paintingStateId: Int,
                                      val toolType: String,
                                      val toolOption: Int,
                                      val x: Float,
                                      val y: Float) {
    // Passing id 0 lets Room generate the key on insert. @Ignore keeps Room building rows through
    // the primary constructor.
    @Ignore
    constructor(paintingStateId: Int,
                toolType: String,
                toolOption: Int,
                x: Float,
                y: Float)
            : this(0, paintingStateId, toolType, toolOption, x, y)
}
