package app.drawmode.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Lines of one state share paintingStateId and are loaded in ordinalIndex order.
 */
@Entity(tableName = "draw_mode_painting_field_line")
data class DrawModePaintingFieldLine(
    @PrimaryKey(autoGenerate = true) val id: Long, // Идентификатор разметки
    val paintingStateId: Int, // Идентификатор состояния рисунка
    val ordinalIndex: Int, // Порядковый индекс
    val toolType: String, // Тип инструмента
    val toolColor: Int, // Цвет ресурса инструмента
    val strokeWidth: Float, // Ширина пера
)
