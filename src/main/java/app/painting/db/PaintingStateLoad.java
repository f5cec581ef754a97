/*
 * Callable that runs a prepared state query and maps its first row to a PaintModePaintingState, or
 * returns null when no row matches.
 */
package app.painting.db;

import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

// Loads a paint mode painting state by its ID
public final class PaintingStateLoad implements Callable {
    public final PaintingDao dao;
    public final RoomSQLiteQuery statement;

    public PaintingStateLoad(PaintingDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() throws Exception {
        RoomDatabase __db = this.dao.database;
        RoomSQLiteQuery _statement = this.statement;
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);

        try {
            // Indexes are resolved by column name, so the SELECT * column order does not matter; a
            // missing column throws.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfSavedPictureFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "saved_picture_file_path");
            int _cursorIndexOfBackgroundColorOptionIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color_option_index");

            Object _result;
            // Only the first row is read; any rows after it are ignored.
            if(_cursor.moveToFirst()) {
                int id = _cursor.getInt(_cursorIndexOfId);

                String savedPictureFilePath;
                // saved_picture_file_path may be NULL and comes back as a null string.
                if (_cursor.isNull(_cursorIndexOfSavedPictureFilePath)) {
                    savedPictureFilePath = null;
                } else {
                    savedPictureFilePath = _cursor.getString(_cursorIndexOfSavedPictureFilePath);
                }

                int backgroundColorOptionIndex = _cursor.getInt(_cursorIndexOfBackgroundColorOptionIndex);
                _result = new PaintModePaintingState(id, savedPictureFilePath, backgroundColorOptionIndex);
            } else {
                _result = null;
            }

            return _result;
        } finally {
            // Runs on every path, including a thrown mapping error, so the cursor closes and the
            // pooled query is released exactly once.
            _cursor.close();
            _statement.release();
        }
    }
}
