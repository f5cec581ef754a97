/*
 * Room entity for one element of a field line's path: a name plus two required and two nullable
 * float parameters, linked to its line through paintingFieldLineId.
 */
package app.drawmode.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "draw_mode_painting_field_line_path_element")
data class DrawModePaintingFieldLinePathElement(
    @PrimaryKey(autoGenerate = true) val id: Int = 0, // Идентификатор элемента картинки
    var paintingFieldLineId: Long, // Идентификатор разметки линий
    val pathElementName: String, // Наименования инструмента
    val pathElementParameter0: Float, // Параметр 0
    val pathElementParameter1: Float, // Параметр 1
    val pathElementParameter2: Float?, // Параметр 2
    val pathElementParameter3: Float?, // Параметр 3
) {
    /**
     * Builds an element before its line is saved, leaving the line id at 0; the field is var so
     * the insert in DrawModePaintingsStatesDaoDefaults can overwrite it with the id the database
     * returns for the line.
     */
    constructor(
        pathElementName: String,
        pathElementParameter0: Float,
        pathElementParameter1: Float,
        pathElementParameter2: Float?,
        pathElementParameter3: Float?
    ) : this(
        paintingFieldLineId = 0, // Параметр по умолчанию
        pathElementName = pathElementName,
        pathElementParameter0 = pathElementParameter0,
        pathElementParameter1 = pathElementParameter1,
        pathElementParameter2 = pathElementParameter2,
        pathElementParameter3 = pathElementParameter3,
    )
}
