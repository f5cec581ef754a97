package app.painting.db;

import a2.j0_2;

import android.database.Cursor;

import java.util.concurrent.Callable;

import r1.r_2;
import r1.w_2;

// Reads the saved picture file path of a paint mode painting state
public final class SavedPicturePathQuery implements Callable {
    public final w_2 statement;
    public final PaintingDao dao;

    public SavedPicturePathQuery(PaintingDao dao, w_2 statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() throws Exception {
        r_2 __db = this.dao.database;
        w_2 _statement = this.statement;
        Cursor _cursor = j0_2.y(__db, _statement);
        try {
            Object _result;
            if(_cursor.moveToFirst()) {
                // Null is returned both for a missing row and for a NULL path, so callers cannot
                // tell the two apart.
                _result = !_cursor.isNull(0) ? _cursor.getString(0) : null;
            } else {
                _result = null;
            }

            return _result;
        } finally {
            // The cursor and statement are freed even if reading throws.
            _cursor.close();
            _statement.release();
        }
    }
}
