package app.painting.db;

import com.example.painting.room.AppDatabase;

import r1.g_2;
import v1.f_2;

// Inserts a new list of paint mode state painting field parts
public final class PaintingFieldPartInsertion extends g_2  {
    public PaintingFieldPartInsertion(AppDatabase database) {
        super(database);
    }

    @Override
    public String b() {
        // nullif sends a partId of 0 as NULL, so 0 marks a part without an id of its own.
        return "INSERT OR REPLACE INTO `paint_mode_painting_field_parts` (`id`,`painting_state_id`,`tool_type`,`tool_option`,`x`,`y`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public void d(f_2 stmt, Object obj) {
        PaintModePaintingFieldPart _param = (PaintModePaintingFieldPart)obj;
        stmt.w(1, _param.partId);
        stmt.w(2, _param.paintingStateId);

        String toolType = _param.toolType;
        if (toolType == null) {
            stmt.f0(3);
        } else {
            stmt.s(3, toolType);
        }
        stmt.w(4, _param.toolOption);
        // e0 takes the value before the index, unlike w and s.
        stmt.e0(_param.positionX, 5);
        stmt.e0(_param.positionY, 6);
    }
}
