/*
 * Room access for saved painting states and their tool-use rows. The two tables are joined only by
 * paintingStateId, so the transactional methods pair the single-table queries to write or read a
 * state together with its parts.
 */
package app.painting.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface PaintModePaintingsStatesDao {
    @Insert
    suspend fun insertState(state: PaintModePaintingState)

    @Insert
    suspend fun insertPaintingFieldParts(parts: MutableList<PaintModePaintingFieldPart>)

    /**
     * Inside one transaction, a failure in either insert rolls back both. With the default abort
     * strategy, a state whose id already exists throws.
     */
    @Transaction
    suspend fun insertPaintModePaintingStateWithPaintingFieldParts(state: PaintModePaintingState, parts: ArrayList<PaintModePaintingFieldPart>) {
        insertState(state)
        insertPaintingFieldParts(parts)
    }

    @Query("SELECT EXISTS(SELECT 1 FROM paintModePaintingsStates AS states WHERE :id = states.id)")
    suspend fun hasPaintModePaintingState(id: Int): Boolean

    @Query("SELECT * FROM paintModePaintingsStates AS states WHERE :id = states.id")
    suspend fun getStateById(id: Int): PaintModePaintingState?

    @Query("SELECT * FROM paintModePaintingFieldParts AS parts WHERE :id = parts.paintingStateId")
    suspend fun getPaintingFieldParts(id: Int): List<PaintModePaintingFieldPart>

    /**
     * Both reads happen in one transaction, so the parts match the state that was read. An unknown
     * id returns null rather than a state with an empty list.
     */
    @Transaction
    suspend fun getPaintModePaintingStateWithPaintingFieldParts(id: Int): Pair<PaintModePaintingState, List<PaintModePaintingFieldPart>>? {
        val state = getStateById(id)
        if (state != null) {
            val parts = getPaintingFieldParts(state.id)
            return Pair(state, parts)
        }
        return null
    }

    /**
     * The file path of the state's picture, or null when no state has this id.
     */
    @Query("SELECT saved_picture_file_path FROM paint_mode_paintings_states WHERE id = :id")
    suspend fun getSavedPictureFilePath(id: Int): String?

    @Query("DELETE FROM paintModePaintingsStates WHERE :id = paintModePaintingsStates.id")
    suspend fun deletePaintModePaintingState(id: Int)

    /**
     * No foreign key links the tables, so deleting a state leaves its parts in place. Callers
     * delete both by the same id.
     */
    @Query("DELETE FROM paintModePaintingFieldParts WHERE :id = paintModePaintingFieldParts.paintingStateId")
    suspend fun deletePaintingFieldParts(id: Int)
}
