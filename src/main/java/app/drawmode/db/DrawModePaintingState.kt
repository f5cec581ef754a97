package app.drawmode.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id is supplied by the caller, so saving an existing id replaces that state.
 */
@Entity(tableName = "draw_mode_painting_state")
data class DrawModePaintingState(
    @PrimaryKey val id: Int, // Идентификатор сохранения
    val savedPictureFilePath: String, // Путь к сохранению рисунка
    val backgroundColorOptionIndex: Int, // Цвет фона
)
