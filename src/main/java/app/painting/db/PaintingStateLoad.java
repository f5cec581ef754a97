package app.painting.db;

import a2.j0_2;

import android.database.Cursor;

import androidx.activity.q_2;

import java.util.concurrent.Callable;

import r1.r_2;
import r1.w_2;

// Loads a paint mode painting state by its ID
public final class PaintingStateLoad implements Callable {
    public final PaintingDao dao;
    public final w_2 statement;

    public PaintingStateLoad(PaintingDao dao, w_2 statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() throws Exception {
        r_2 __db = this.dao.database;
        w_2 _statement = this.statement;
        Cursor _cursor = j0_2.y(__db, _statement);

        try {
            // Columns are located by name, so the column order of SELECT * does not matter.
            int _cursorIndexOfId = q_2.B(_cursor, "id");
            int _cursorIndexOfSavedPictureFilePath = q_2.B(_cursor, "saved_picture_file_path");
            int _cursorIndexOfBackgroundColorOptionIndex = q_2.B(_cursor, "background_color_option_index");

            Object _result;
            // Only the first row is read. With no match, the result is null.
            if(_cursor.moveToFirst()) {
                int id = _cursor.getInt(_cursorIndexOfId);

                String savedPictureFilePath;
                // A NULL path stays null rather than becoming a string.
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
            _cursor.close();
            _statement.release();
        }
    }
}
