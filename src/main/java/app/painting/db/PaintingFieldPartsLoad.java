package app.painting.db;

import a2.j0_2;

import android.database.Cursor;

import androidx.activity.q_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import r1.r_2;
import r1.w_2;

// Loads the painting field parts of a paint mode painting state
public final class PaintingFieldPartsLoad implements Callable {
    public final PaintingDao dao;
    public final w_2 statement;

    public PaintingFieldPartsLoad(PaintingDao dao, w_2 statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() throws Exception {
        r_2 __db = this.dao.database;
        w_2 _statement = this.statement;
        Cursor _cursor = j0_2.y(__db, _statement);

        try {
            int _cursorIndexOfId = q_2.B(_cursor, "id");
            int _cursorIndexOfPaintingStateId = q_2.B(_cursor, "painting_state_id");
            int _cursorIndexOfToolType = q_2.B(_cursor, "tool_type");
            int _cursorIndexOfToolOption = q_2.B(_cursor, "tool_option");
            int _cursorIndexOfPositionX = q_2.B(_cursor, "x");
            int _cursorIndexOfPositionY = q_2.B(_cursor, "y");
            // The list is sized to the row count. With no rows, an empty list is returned, never
            // null.
            ArrayList _result = new ArrayList(_cursor.getCount());

            // moveToNext starts from before the first row, so every row is visited exactly once.
            while(_cursor.moveToNext()) {
                int id = _cursor.getInt(_cursorIndexOfId);
                int paintingStateId = _cursor.getInt(_cursorIndexOfPaintingStateId);
                String toolType;
                // A NULL tool type stays null. Every other column is read as a number.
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
            // The cursor and statement are freed even when a row fails to read.
            _cursor.close();
            _statement.release();
        }
    }
}
