package app.drawmode.db;

import a2.j0_2;

import android.database.Cursor;

import java.util.concurrent.Callable;

import r1.r_2;
import r1.w_2;

// Reads the saved picture file path of the bound painting state, or null
public final class SavedPicturePathQuery implements Callable {
    public final PaintingStateDao dao;
    public final w_2 statement;

    public SavedPicturePathQuery(PaintingStateDao dao, w_2 statement) {
        super();
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        r_2 database = this.dao.database;
        w_2 statement = this.statement;
        Cursor cursor = j0_2.y(database, statement);

        String result = null;

        try {
            // Null is returned both when no row matches and when the stored path is NULL. Callers
            // cannot tell these apart.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                result = cursor.getString(0);
            }
        } finally {
            cursor.close();
            // The statement is released after one run, so each lookup needs a new task.
            statement.release();
        }


        return result;

    }
}
