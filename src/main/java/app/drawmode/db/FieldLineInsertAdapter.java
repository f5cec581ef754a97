/*
 * Binds one field line entity into an insert-or-replace statement for the field lines table. The
 * Room base adapter compiles createQuery once, then calls bind for each entity on insert.
 * FieldLineInsertTask binds it directly to read the row id.
 */
package app.drawmode.db;

import com.example.painting.room.AppDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FieldLineInsertAdapter extends EntityInsertionAdapter {
    public FieldLineInsertAdapter(AppDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, so an unsaved line gets a key picked by SQLite.
        // A nonzero id replaces the row that already has that id.
        return "INSERT OR REPLACE INTO `draw_mode_painting_field_lines` (`id`,`painting_state_id`,`ordinal_index`,`tool_type`,`tool_color`,`tool_stroke_width`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object value) {
        // Only DrawModePaintingFieldLine values are accepted; any other object fails this cast
        // with ClassCastException.
        DrawModePaintingFieldLine entity = (DrawModePaintingFieldLine)value;
        statement.bindLong(1, entity.getId());

        statement.bindLong(2, entity.getPaintingStateId());

        statement.bindLong(3, entity.getOrdinalIndex());

        String toolType = entity.getToolType();
        // bindString does not take null, so a missing tool type is written as SQL NULL.
        if (toolType == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, toolType);
        }

        statement.bindLong(5, entity.getToolColor());

        // Indexes 1 to 6 follow the column order in createQuery; the float stroke width is widened
        // to a double.
        statement.bindDouble(6, entity.getStrokeWidth());
    }
}
