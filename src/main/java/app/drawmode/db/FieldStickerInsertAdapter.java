package app.drawmode.db;

import com.example.painting.room.AppDatabase;

import r1.g_2;
import v1.f_2;

public final class FieldStickerInsertAdapter extends g_2 {

    public FieldStickerInsertAdapter(AppDatabase database) {
        super(database);
    }

    @Override
    public String b() {
        // nullif(?, 0) sends an id of 0 as NULL, which lets SQLite assign one for an integer
        // primary key. Any other id replaces the row with that id.
        return "INSERT OR REPLACE INTO `draw_mode_painting_field_stickers` (`id`,`painting_state_id`,`ordinal_index`,`tool_type`,`tool_option`,`x`,`y`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public void d(f_2 statement, Object value) {
        DrawModePaintingFieldSticker entity = (DrawModePaintingFieldSticker)value;
        statement.w(1, entity.id);

        statement.w(2, entity.paintingStateId);

        statement.w(3, entity.ordinalIndex);

        String toolType = entity.toolType;
        if (toolType == null) {
            statement.f0(4);
        } else {
            statement.s(4, toolType);
        }

        statement.w(5, entity.toolOption);

        // e0 takes the value first and the index second, the reverse of w and s.
        statement.e0(entity.x, 6);

        statement.e0(entity.y, 7);
    }
}
