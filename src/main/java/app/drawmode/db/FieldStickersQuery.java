package app.drawmode.db;

import a2.j0_2;
import androidx.activity.q_2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import r1.r_2;
import r1.w_2;

// Reads all sticker rows for the bound painting state id
public final class FieldStickersQuery implements Callable {
    public final PaintingStateDao dao;
    public final w_2 statement;

    public FieldStickersQuery(PaintingStateDao dao, w_2 statement) {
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
        List list = null;

        try {
            int idIdx = q_2.B((Cursor)cursor, "id");
            int stateIdIdx = q_2.B((Cursor)cursor, "painting_state_id");
            int ordinalIdx = q_2.B((Cursor)cursor, "ordinal_index");
            int toolTypeIdx = q_2.B((Cursor)cursor, "tool_type");
            int toolOptionIdx = q_2.B((Cursor)cursor, "tool_option");
            int xIdx = q_2.B((Cursor)cursor, "x");
            int yIdx = q_2.B((Cursor)cursor, "y");

            // The list is sized to the row count up front. No rows gives an empty list, not null.
            list = new ArrayList(((Cursor)cursor).getCount());

            // moveToNext starts before the first row, so every row is read once, in cursor order.
            while (((Cursor)cursor).moveToNext()) {
                int id = ((Cursor)cursor).getInt(idIdx);
                int paintingStateId = ((Cursor)cursor).getInt(stateIdIdx);
                int ordinalIndex = ((Cursor)cursor).getInt(ordinalIdx);

                // A NULL tool type is kept as null. Tool option, x and y are read as plain
                // numbers.
                String toolType = ((Cursor)cursor).isNull(toolTypeIdx) ? null : ((Cursor)cursor).getString(toolTypeIdx);
                int toolOption = ((Cursor)cursor).getInt(toolOptionIdx);
                float x = ((Cursor)cursor).getFloat(xIdx);
                float y = ((Cursor)cursor).getFloat(yIdx);

                list.add(new DrawModePaintingFieldSticker(
                    id, paintingStateId, ordinalIndex, toolType, toolOption, x, y
                ));
            }
            
            // The result is set only after the loop finishes. If reading throws, the cursor is
            // still closed and the statement released.
            result = list;
        } finally {
            ((Cursor)cursor).close();
            statement.release();
        }

        return result;
    }
}
