package app.drawmode.db;

import a2.j0_2;
import androidx.activity.q_2;

import android.database.Cursor;

import java.util.concurrent.Callable;

import r1.r_2;
import r1.w_2;

// Reads the painting state row for the bound id, or null when there is none
public final class PaintingStateQuery implements Callable {
    public final PaintingStateDao dao;
    public final w_2 statement;

    public PaintingStateQuery(PaintingStateDao dao, w_2 statement) {
        super();
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        r_2 database = this.dao.database;
        w_2 statement = this.statement;
        Cursor cursor = j0_2.y(database, statement);

        Object result = null;

        // Column positions are looked up by name, so the mapping does not depend on the column
        // order of SELECT *.
        try {
            int idIdx = q_2.B((Cursor)cursor, "id");
            int pictureIdx = q_2.B((Cursor)cursor, "saved_picture_file_path");
            int bgColorIdx = q_2.B((Cursor)cursor, "background_color_option_index");

            // Only the first row is read. When no row matches, the result stays null.
            if (((Cursor)cursor).moveToFirst()) {
                int id = ((Cursor)cursor).getInt(idIdx);
                // A NULL picture path comes back as null rather than being read as a string.
                String path = ((Cursor)cursor).isNull(pictureIdx) ? null : ((Cursor)cursor).getString(pictureIdx);
                int bgColor = ((Cursor)cursor).getInt(bgColorIdx);
                result = new DrawModePaintingState(id, path, bgColor);
            }
        } finally {
            ((Cursor)cursor).close();
            // The statement is released after one run, so each query needs a fresh task.
            statement.release();
        }

        return result;
    }
}
