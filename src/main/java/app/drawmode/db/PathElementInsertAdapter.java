package app.drawmode.db;

import com.example.painting.room.AppDatabase;

import r1.g_2;
import v1.f_2;

public final class PathElementInsertAdapter extends g_2 {
    public PathElementInsertAdapter(AppDatabase database) {
        super(database);
    }

    @Override
    public String b() {
        // nullif(?, 0) sends an id of 0 as NULL. Any other id replaces the row with that id,
        // because of OR REPLACE.
        return "INSERT OR REPLACE INTO `draw_mode_painting_field_lines_paths_elements` (`id`,`painting_field_line_id`,`path_element_name`,`path_element_parameter_0`,`path_element_parameter_1`,`path_element_parameter_2`,`path_element_parameter_3`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public void d(f_2 statement, Object value) {
        DrawModePaintingFieldLinePathElement entity = (DrawModePaintingFieldLinePathElement)value;
        statement.w(1, entity.id);

        // This is the link to the owning field line, which getPathElements filters on.
        statement.w(2, entity.paintingFieldLineId);

        String pathElementName = entity.pathElementName;
        if (pathElementName == null) {
            statement.f0(3);
        } else {
            statement.s(3, pathElementName);
        }

        // Parameters 0 and 1 are always bound as floats; e0 takes the value before the index.
        statement.e0(entity.pathElementParameter0, 4);

        statement.e0(entity.pathElementParameter1, 5);

        // Parameters 2 and 3 are optional. A null is stored as SQL NULL, and getPathElements reads
        // it back as null.
        Float pathElementParameter2 = entity.pathElementParameter2;
        if (pathElementParameter2 == null) {
            statement.f0(6);
        } else {
            statement.e0(pathElementParameter2.floatValue(), 6);
        }

        Float pathElementParameter3 = entity.pathElementParameter3;
        if (pathElementParameter3 == null) {
            statement.f0(7);
        } else {
            statement.e0(pathElementParameter3.floatValue(), 7);
        }
    }
}
