package app.drawmode.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Stickers of one state share paintingStateId and are loaded by ordinalIndex; id 0 lets Room
 * assign one.
 */
@Entity(tableName = "draw_mode_painting_field_sticker")
data class DrawModePaintingFieldSticker(
    @PrimaryKey(autoGenerate = true) val id: Int = 0, // Идентификатор элемента картинки
    val paintingStateId: Int, // Идентификатор состояния рисунка
    val ordinalIndex: Int, // Порядковый индекс
    val toolType: String, // Тип инструмента
    val toolOption: Int, // Параметр инструмента
    val x: Float, // Координата X
    val y: Float, // Координата Y
)
