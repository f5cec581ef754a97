/*
 * Room insertion adapter that writes painting field parts, binding each part's six fields to the
 * statement in column order.
 */
package app.painting.db;

import com.example.painting.room.AppDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

// Inserts a new list of paint mode state painting field parts
public final class PaintingFieldPartInsertion extends EntityInsertionAdapter  {
    public PaintingFieldPartInsertion(AppDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif turns an id of 0 into NULL, so a part with id 0 is inserted with a NULL id rather
        // than 0; OR REPLACE overwrites a row that clashes on a unique key instead of failing.
        return "INSERT OR REPLACE INTO `paint_mode_painting_field_parts` (`id`,`painting_state_id`,`tool_type`,`tool_option`,`x`,`y`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Object obj) {
        PaintModePaintingFieldPart _param = (PaintModePaintingFieldPart)obj;
        stmt.bindLong(1, _param.getId());
        stmt.bindLong(2, _param.getPaintingStateId());

        String toolType = _param.getToolType();
        // A null tool type is stored as SQL NULL.
        if (toolType == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, toolType);
        }
        stmt.bindLong(4, _param.getToolOption());
        stmt.bindDouble(5, _param.getX());
        stmt.bindDouble(6, _param.getY());
    }
}
