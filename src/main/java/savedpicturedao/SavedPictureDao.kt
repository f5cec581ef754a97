/*
 * Room data access for the saved_pictures table: list every row, insert one, check or read one by
 * id, and delete by id, each as a suspend call.
 */
package savedpicturedao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.painting.db.SavedPicture

@Dao
interface SavedPictureDao {
    @Query("SELECT * FROM saved_pictures")
    suspend fun getAll(): List<SavedPicture>

    @Insert
    suspend fun insert(picture: SavedPicture)

    @Query("SELECT EXISTS (SELECT id FROM saved_pictures WHERE id = :id)")
    suspend fun hasPicture(id: Int): Boolean

    /**
     * Declared non-null, so asking for an id with no row fails instead of returning null.
     */
    @Query("SELECT * FROM saved_pictures WHERE id = :id")
    suspend fun getPicture(id: Int): SavedPicture

    @Query("DELETE FROM saved_pictures WHERE id = :id")
    suspend fun deletePicture(id: Int)
}
