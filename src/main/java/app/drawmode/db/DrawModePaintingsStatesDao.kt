/*
 * Room DAO over the drawing tables: a state row keyed by id, stickers and field lines keyed by
 * paintingStateId, and path elements keyed by paintingFieldLineId. The single-table queries are
 * the building blocks; the two @Transaction methods hand them to
 * DrawModePaintingsStatesDaoDefaults so that the whole read or the whole write runs in one
 * transaction.
 */
package app.drawmode.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface DrawModePaintingsStatesDao {
    @Query("SELECT EXISTS(SELECT 1 FROM draw_mode_painting_state WHERE id = :id)")
    suspend fun hasPaintingState(id: Int): Boolean

    @Query("SELECT * FROM draw_mode_painting_state WHERE id = :id")
    suspend fun getPaintingState(id: Int): DrawModePaintingState?

    @Query("SELECT * FROM draw_mode_painting_field_line WHERE draw_mode_painting_field_line.paintingStateId = :id ORDER BY ordinalIndex ASC")
    fun getPaintingFieldLines(id: Int): ArrayList<DrawModePaintingFieldLine>

    @Query("SELECT * FROM draw_mode_painting_field_line_path_element WHERE draw_mode_painting_field_line_path_element.paintingFieldLineId = :fieldLineId ORDER BY id")
    fun getPathElements(fieldLineId: Long): ArrayList<DrawModePaintingFieldLinePathElement>

    /**
     * Removes only the state row; field lines go through deletePaintingFieldLines, and neither
     * call touches stickers or path elements.
     */
    @Query("DELETE FROM draw_mode_painting_state WHERE id = :id")
    suspend fun deletePaintingState(id: Int)

    @Query("DELETE FROM draw_mode_painting_field_line WHERE paintingStateId = :id")
    suspend fun deletePaintingFieldLines(id: Int)

    /**
     * The file path of the state's picture, or null when no state has this id.
     */
    @Query("SELECT saved_picture_file_path FROM draw_mode_paintings_states WHERE id = :id")
    suspend fun getSavedPictureFilePath(id: Int): String?

    @Query("SELECT * FROM draw_mode_painting_field_sticker WHERE draw_mode_painting_field_sticker.paintingStateId = :id ORDER BY ordinalIndex ASC")
    suspend fun getPaintingFieldStickers(id: Int): List<DrawModePaintingFieldSticker>

    @Insert(onConflict = REPLACE)
    suspend fun insertPaintingState(state: DrawModePaintingState)

    @Insert(onConflict = REPLACE)
    suspend fun insertPaintingFieldStickers(stickers: List<DrawModePaintingFieldSticker>)

    /**
     * Returns the row id of the inserted line, which becomes paintingFieldLineId of its path
     * elements; a line whose id is already stored replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun insertPaintingFieldLine(fieldLine: DrawModePaintingFieldLine) : Long

    @Insert(onConflict = REPLACE)
    suspend fun insertPathElements(pathElements: List<DrawModePaintingFieldLinePathElement>)

    /**
     * Returns null when no state has this id; otherwise the state, its stickers and each line
     * mapped to its path elements, read inside one transaction.
     */
    @Transaction
    suspend fun getPaintingStateWithParts(
        id: Int
    ): Triple<DrawModePaintingState, List<DrawModePaintingFieldSticker>, Map<DrawModePaintingFieldLine, List<DrawModePaintingFieldLinePathElement>>>? {
        return DrawModePaintingsStatesDaoDefaults.getDrawModePaintingStateWithPaintingFieldParts(this, id)
    }

    /**
     * Runs every insert in one transaction, so if any insert throws, none of the rows are kept;
     * the LinkedHashMap fixes the order in which lines are inserted.
     */
    @Transaction
    suspend fun insertPaintingStateWithParts(
        state: DrawModePaintingState,
        stickers: ArrayList<DrawModePaintingFieldSticker>,
        pathElementsByFieldLine: LinkedHashMap<DrawModePaintingFieldLine, ArrayList<DrawModePaintingFieldLinePathElement>>
    ) {
        DrawModePaintingsStatesDaoDefaults.insertDrawModePaintingStateWithPaintingFieldParts(this, state, stickers, pathElementsByFieldLine)
    }
}
