/*
 * Maps at most one painting state row from a prepared query into a DrawModePaintingState.
 * PaintingStateDao.getPaintingState binds the id and runs this callable through
 * CoroutinesRoom.execute. The callable owns the statement and releases it after one run.
 */
package app.drawmode.db;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

// Reads the painting state row for the bound id, or null when there is none
public final class PaintingStateQuery implements Callable {
    public final PaintingStateDao dao;
    public final RoomSQLiteQuery statement;

    public PaintingStateQuery(PaintingStateDao dao, RoomSQLiteQuery statement) {
        super();
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase database = this.dao.database;
        RoomSQLiteQuery statement = this.statement;
        Cursor cursor = DBUtil.query(database, statement, false, null);

        Object result = null;

        try {
            // Column positions are resolved before moveToFirst, so a missing column throws even
            // when no row matches.
            int idIdx = CursorUtil.getColumnIndexOrThrow((Cursor)cursor, "id");
            int pictureIdx = CursorUtil.getColumnIndexOrThrow((Cursor)cursor, "saved_picture_file_path");
            int bgColorIdx = CursorUtil.getColumnIndexOrThrow((Cursor)cursor, "background_color_option_index");

            // Only the first row is read. When there is none, result stays null.
            if (((Cursor)cursor).moveToFirst()) {
                int id = ((Cursor)cursor).getInt(idIdx);
                // A NULL saved_picture_file_path maps to null.
                String path = ((Cursor)cursor).isNull(pictureIdx) ? null : ((Cursor)cursor).getString(pictureIdx);
                int bgColor = ((Cursor)cursor).getInt(bgColorIdx);
                result = new DrawModePaintingState(id, path, bgColor);
            }
        } finally {
            ((Cursor)cursor).close();
            // The query returns to Room's pool in finally, whether or not mapping succeeded.
            statement.release();
        }

        return result;
    }
}
