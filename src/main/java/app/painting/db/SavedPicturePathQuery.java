/*
 * Callable that runs a prepared one-column query and returns the saved picture file path of the
 * first row as a String.
 */
package app.painting.db;

import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

// Reads the saved picture file path of a paint mode painting state
public final class SavedPicturePathQuery implements Callable {
    public final RoomSQLiteQuery statement;
    public final PaintingDao dao;

    public SavedPicturePathQuery(PaintingDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() throws Exception {
        RoomDatabase __db = this.dao.database;
        RoomSQLiteQuery _statement = this.statement;
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            Object _result;
            if(_cursor.moveToFirst()) {
                // Column 0 is the only selected column; a NULL path and a missing row both give
                // null, so the caller cannot tell them apart.
                _result = !_cursor.isNull(0) ? _cursor.getString(0) : null;
            } else {
                _result = null;
            }

            return _result;
        } finally {
            _cursor.close();
            // Released in finally so the pooled query returns even if reading throws.
            _statement.release();
        }
    }
}
