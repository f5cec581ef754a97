/*
 * Maps the rows of a prepared sticker query into DrawModePaintingFieldSticker objects.
 * PaintingStateDao.getPaintingFieldStickers binds the painting state id and passes this callable
 * to CoroutinesRoom.execute. The callable owns the statement and releases it after one run, so
 * each instance is meant to be called once.
 */
package app.drawmode.db;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

// Reads all sticker rows for the bound painting state id
public final class FieldStickersQuery implements Callable {
    public final PaintingStateDao dao;
    /**
     * This query arrives already bound; call() only reads it and then releases it.
     */
    public final RoomSQLiteQuery statement;

    public FieldStickersQuery(PaintingStateDao dao, RoomSQLiteQuery statement) {
        super();
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase database = this.dao.database;
        RoomSQLiteQuery statement = this.statement;
        // Rows are read through a cursor that the finally block below always closes.
        Cursor cursor = DBUtil.query(database, statement, false, null);

        Object result = null;
        List list = null;

        try {
            // Column positions are looked up by name once, before the loop. A missing column
            // throws IllegalArgumentException before any row is read.
            int idIdx = CursorUtil.getColumnIndexOrThrow((Cursor)cursor, "id");
            int stateIdIdx = CursorUtil.getColumnIndexOrThrow((Cursor)cursor, "painting_state_id");
            int ordinalIdx = CursorUtil.getColumnIndexOrThrow((Cursor)cursor, "ordinal_index");
            int toolTypeIdx = CursorUtil.getColumnIndexOrThrow((Cursor)cursor, "tool_type");
            int toolOptionIdx = CursorUtil.getColumnIndexOrThrow((Cursor)cursor, "tool_option");
            int xIdx = CursorUtil.getColumnIndexOrThrow((Cursor)cursor, "x");
            int yIdx = CursorUtil.getColumnIndexOrThrow((Cursor)cursor, "y");

            // The list is presized to the row count. No matching rows gives an empty list, not
            // null.
            list = new ArrayList(((Cursor)cursor).getCount());

            while (((Cursor)cursor).moveToNext()) {
                int id = ((Cursor)cursor).getInt(idIdx);
                int paintingStateId = ((Cursor)cursor).getInt(stateIdIdx);
                int ordinalIndex = ((Cursor)cursor).getInt(ordinalIdx);

                // A NULL tool_type comes back as null rather than as an empty string.
                String toolType = ((Cursor)cursor).isNull(toolTypeIdx) ? null : ((Cursor)cursor).getString(toolTypeIdx);
                int toolOption = ((Cursor)cursor).getInt(toolOptionIdx);
                float x = ((Cursor)cursor).getFloat(xIdx);
                float y = ((Cursor)cursor).getFloat(yIdx);

                list.add(new DrawModePaintingFieldSticker(
                    id, paintingStateId, ordinalIndex, toolType, toolOption, x, y
                ));
            }
            
            result = list;
        } finally {
            ((Cursor)cursor).close();
            // The query goes back to Room's shared pool even when mapping throws, so it must not
            // be used after call() returns.
            statement.release();
        }

        return result;
    }
}
