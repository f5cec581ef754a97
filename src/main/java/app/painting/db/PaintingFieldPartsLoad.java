/*
 * Callable that runs a prepared field-parts query and maps each result row to a
 * PaintModePaintingFieldPart, returning them as a list; it closes the cursor and releases the
 * query whichever way it ends.
 */
package app.painting.db;

import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

// Loads the painting field parts of a paint mode painting state
public final class PaintingFieldPartsLoad implements Callable {
    public final PaintingDao dao;
    public final RoomSQLiteQuery statement;

    public PaintingFieldPartsLoad(PaintingDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() throws Exception {
        RoomDatabase __db = this.dao.database;
        RoomSQLiteQuery _statement = this.statement;
        // The false argument reads from the live cursor rather than a copied one.
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);

        try {
            // Column indexes are looked up by name once, before the loop; a missing column throws,
            // which still reaches the finally block.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfPaintingStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "painting_state_id");
            int _cursorIndexOfToolType = CursorUtil.getColumnIndexOrThrow(_cursor, "tool_type");
            int _cursorIndexOfToolOption = CursorUtil.getColumnIndexOrThrow(_cursor, "tool_option");
            int _cursorIndexOfPositionX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
            int _cursorIndexOfPositionY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
            // Sized to the row count so the list does not grow while filling.
            ArrayList _result = new ArrayList(_cursor.getCount());

            // Starting before the first row, moveToNext visits every row; with no rows the result
            // is an empty list, never null.
            while(_cursor.moveToNext()) {
                int id = _cursor.getInt(_cursorIndexOfId);
                int paintingStateId = _cursor.getInt(_cursorIndexOfPaintingStateId);
                String toolType;
                if (_cursor.isNull(_cursorIndexOfToolType)) {
                    toolType = null;
                } else {
                    toolType = _cursor.getString(_cursorIndexOfToolType);
                }

                int toolOption = _cursor.getInt(_cursorIndexOfToolOption);
                float positionX = _cursor.getFloat(_cursorIndexOfPositionX);
                float positionY = _cursor.getFloat(_cursorIndexOfPositionY);
                Object item = new PaintModePaintingFieldPart(id, paintingStateId, toolType, toolOption, positionX, positionY);
                _result.add(item);
            }

            return _result;
        } finally {
            _cursor.close();
            // Once released, the query goes back to Room's pool, so this Callable can run only
            // once per query.
            _statement.release();
        }
    }
}
