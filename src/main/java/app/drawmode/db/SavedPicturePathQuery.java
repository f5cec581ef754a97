/*
 * Reads one nullable text column from a prepared query. PaintingStateDao.getSavedPictureFilePath
 * binds the painting state id and runs this callable through CoroutinesRoom.execute. The callable
 * releases the statement after one run.
 */
package app.drawmode.db;

import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

// Reads the saved picture file path of the bound painting state, or null
public final class SavedPicturePathQuery implements Callable {
    public final PaintingStateDao dao;
    public final RoomSQLiteQuery statement;

    public SavedPicturePathQuery(PaintingStateDao dao, RoomSQLiteQuery statement) {
        super();
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase database = this.dao.database;
        RoomSQLiteQuery statement = this.statement;
        Cursor cursor = DBUtil.query(database, statement, false, null);

        String result = null;

        try {
            // A missing row and a NULL path both leave result null, so the caller cannot tell
            // these two cases apart.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                result = cursor.getString(0);
            }
        } finally {
            cursor.close();
            // The query is returned to Room's pool after the cursor closes, even if reading fails.
            statement.release();
        }


        return result;

    }
}
