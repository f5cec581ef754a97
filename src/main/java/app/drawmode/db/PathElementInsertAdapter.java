/*
 * Binds one path element of a field line into an insert-or-replace statement for the path elements
 * table. PathElementsInsertTask passes a list to the inherited insert, which runs bind once per
 * element on one reused statement. The written columns match those getPathElements reads back.
 */
package app.drawmode.db;

import com.example.painting.room.AppDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PathElementInsertAdapter extends EntityInsertionAdapter {
    public PathElementInsertAdapter(AppDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) makes an id of 0 NULL so the database assigns the key; a nonzero id
        // replaces that row.
        return "INSERT OR REPLACE INTO `draw_mode_painting_field_lines_paths_elements` (`id`,`painting_field_line_id`,`path_element_name`,`path_element_parameter_0`,`path_element_parameter_1`,`path_element_parameter_2`,`path_element_parameter_3`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object value) {
        // The value must be a DrawModePaintingFieldLinePathElement; anything else throws
        // ClassCastException here.
        DrawModePaintingFieldLinePathElement entity = (DrawModePaintingFieldLinePathElement)value;
        statement.bindLong(1, entity.getId());

        statement.bindLong(2, entity.getPaintingFieldLineId());

        String pathElementName = entity.getPathElementName();
        // A null element name is written as SQL NULL, because bindString cannot take null.
        if (pathElementName == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, pathElementName);
        }

        // Parameters 0 and 1 are always bound as floats.
        statement.bindDouble(4, entity.getPathElementParameter0());

        statement.bindDouble(5, entity.getPathElementParameter1());

        // Parameters 2 and 3 are optional. A null Float is stored as NULL, and getPathElements
        // turns NULL back into null. For example, an element with only two parameters leaves
        // columns 6 and 7 NULL.
        Float pathElementParameter2 = entity.getPathElementParameter2();
        if (pathElementParameter2 == null) {
            statement.bindNull(6);
        } else {
            // floatValue unboxes the parameter, and bindDouble widens it to a double for storage.
            statement.bindDouble(6, pathElementParameter2.floatValue());
        }

        Float pathElementParameter3 = entity.getPathElementParameter3();
        if (pathElementParameter3 == null) {
            statement.bindNull(7);
        } else {
            statement.bindDouble(7, pathElementParameter3.floatValue());
        }
    }
}
