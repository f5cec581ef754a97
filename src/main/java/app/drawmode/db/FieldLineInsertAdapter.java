package app.drawmode.db;

import com.example.painting.room.AppDatabase;

import r1.g_2;
import v1.f_2;

public final class FieldLineInsertAdapter extends g_2 {
    public FieldLineInsertAdapter(AppDatabase database) {
        super(database);
    }

    @Override
    public String b() {
        // nullif(?, 0) sends an id of 0 as NULL. The binds below must follow the six placeholders
        // in this order.
        return "INSERT OR REPLACE INTO `draw_mode_painting_field_lines` (`id`,`painting_state_id`,`ordinal_index`,`tool_type`,`tool_color`,`tool_stroke_width`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public void d(f_2 statement, Object value) {
        DrawModePaintingFieldLine entity = (DrawModePaintingFieldLine)value;
        statement.w(1, entity.id);

        statement.w(2, entity.paintingStateId);

        statement.w(3, entity.ordinalIndex);

        String toolType = entity.toolType;
        if (toolType == null) {
            statement.f0(4);
        } else {
            statement.s(4, toolType);
        }

        statement.w(5, entity.toolColor);

        // e0 takes the value before the index.
        statement.e0(entity.strokeWidth, 6);
    }
}
