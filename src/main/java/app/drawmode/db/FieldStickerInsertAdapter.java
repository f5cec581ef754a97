/*
 * Binds one field sticker into an insert-or-replace statement for the field stickers table.
 * FieldStickersInsertTask passes a whole list to the inherited insert, which calls bind once per
 * sticker on one reused statement.
 */
package app.drawmode.db;

import com.example.painting.room.AppDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FieldStickerInsertAdapter extends EntityInsertionAdapter {

    public FieldStickerInsertAdapter(AppDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the database assigns the key; a nonzero id
        // overwrites the row with that id.
        return "INSERT OR REPLACE INTO `draw_mode_painting_field_stickers` (`id`,`painting_state_id`,`ordinal_index`,`tool_type`,`tool_option`,`x`,`y`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object value) {
        DrawModePaintingFieldSticker entity = (DrawModePaintingFieldSticker)value;
        statement.bindLong(1, entity.getId());

        statement.bindLong(2, entity.getPaintingStateId());

        statement.bindLong(3, entity.getOrdinalIndex());

        String toolType = entity.getToolType();
        // A null tool type becomes SQL NULL, because bindString cannot take null.
        if (toolType == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, toolType);
        }

        statement.bindLong(5, entity.getToolOption());

        // x and y are widened to doubles here; FieldStickersQuery reads them back with getFloat.
        statement.bindDouble(6, entity.getX());

        statement.bindDouble(7, entity.getY());
    }
}
