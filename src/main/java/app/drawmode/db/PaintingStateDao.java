package app.drawmode.db;

import a2.j0_2;
import androidx.activity.q_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.example.painting.room.AppDatabase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

import r1.r_2;
import r1.u_2;
import r1.w_2;
import w6.c1_2;

/**
 * Data access for draw mode painting states and their stickers, field lines and path elements.
 * Each adapter and the delete query is built once per DAO, over the same database.
 */
public final class PaintingStateDao implements DrawModePaintingsStatesDao {
    public final r_2 database;
    public final PaintingStateInsertAdapter paintingStateInsertAdapter;
    public final FieldStickerInsertAdapter fieldStickerInsertAdapter;
    public final FieldLineInsertAdapter fieldLineInsertAdapter;
    public final PathElementInsertAdapter pathElementInsertAdapter;
    public final PaintingStateDeleteQuery paintingStateDeleteQuery;

    public PaintingStateDao(AppDatabase database) {
        super();
        this.database = database;
        this.paintingStateInsertAdapter = new PaintingStateInsertAdapter(database);
        this.fieldStickerInsertAdapter = new FieldStickerInsertAdapter(database);
        this.fieldLineInsertAdapter = new FieldLineInsertAdapter(database);
        this.pathElementInsertAdapter = new PathElementInsertAdapter(database);
        this.paintingStateDeleteQuery = new PaintingStateDeleteQuery(database);
    }

    @Override
    public Object hasPaintingState(int paintingStateId, tb.d_2<? super Boolean> continuation) {
        // EXISTS yields exactly one row holding 0 or 1, so the result is true only when a state
        // with this id exists.
        w_2 statement = w_2.e(1, "SELECT EXISTS (SELECT id FROM draw_mode_paintings_states WHERE id = ?)");
        statement.w(1, paintingStateId);

        // The signal is not kept, so this method gives its caller no way to cancel the query.
        CancellationSignal signal = new CancellationSignal();

        Callable query = new Callable() {
            @Override
            public Object call() throws Exception {
                r_2 database = PaintingStateDao.this.database;
                w_2 _statement = statement;
                Cursor cursor = j0_2.y(database, _statement);

                try {
                    Object result = null;
                    if (cursor.moveToFirst()) {
                        // A NULL value leaves the result null rather than false.
                        Integer count = cursor.isNull(0) ? null : cursor.getInt(0);

                        if (count != null) {
                            result = (count != 0);
                        }
                    }
                    return result;
                } finally {
                    cursor.close();
                    // The statement is released after one run, so each call builds its own.
                    _statement.release();
                }
            }
        };

        return c1_2.l(this.database, signal, query, continuation);
    }

    @Override
    public ArrayList getPathElements(long paintingFieldLineId) {
        w_2 statement = w_2.e(1, "SELECT * FROM draw_mode_painting_field_lines_paths_elements WHERE painting_field_line_id = ?");
        // The line id is bound as a long, matching how field line ids are read in
        // getPaintingFieldLines.
        statement.w(1, paintingFieldLineId);
        r_2 database = this.database;
        database.b();

        Cursor cursor = j0_2.y(database, statement);

        ArrayList result;
        try {
            int idIdx = q_2.B((Cursor)cursor, "id");
            int pathLineIdIdx = q_2.B((Cursor)cursor, "painting_field_line_id");
            int nameIdx = q_2.B((Cursor)cursor, "path_element_name");
            int p0Idx = q_2.B((Cursor)cursor, "path_element_parameter_0");
            int p1Idx = q_2.B((Cursor)cursor, "path_element_parameter_1");
            int p2Idx = q_2.B((Cursor)cursor, "path_element_parameter_2");
            int p3Idx = q_2.B((Cursor)cursor, "path_element_parameter_3");

            // The list is sized to the row count. An unknown line id gives an empty list.
            ArrayList<DrawModePaintingFieldLinePathElement> list = new ArrayList<>(cursor.getCount());

            while (((Cursor)cursor).moveToNext()) {
                int id = ((Cursor)cursor).getInt(idIdx);
                long lineId = ((Cursor)cursor).getLong(pathLineIdIdx);
                String pathName = ((Cursor)cursor).isNull(nameIdx) ? null : ((Cursor)cursor).getString(nameIdx);
                float param0 = ((Cursor)cursor).getFloat(p0Idx);
                float param1 = ((Cursor)cursor).getFloat(p1Idx);
                // Parameters 2 and 3 may be NULL and come back as null. Parameters 0 and 1 are
                // read as plain floats.
                Float param2 = ((Cursor)cursor).isNull(p2Idx) ? null : ((Cursor)cursor).getFloat(p2Idx);

                Float param3 = ((Cursor)cursor).isNull(p3Idx) ? null : ((Cursor)cursor).getFloat(p3Idx);

                DrawModePaintingFieldLinePathElement element = new DrawModePaintingFieldLinePathElement(
                    id, lineId, pathName, param0, param1, param2, param3
                );
                list.add(element);
            }
            result = list;
        } finally {
            cursor.close();
            statement.release();
        }

        return result;
    }

    @Override
    public Object savePaintingState(DrawModePaintingState paintingState, ArrayList fieldLines, LinkedHashMap pathElements, PaintingStateUpdateContinuation continuation) {
        // The lists are captured by reference and saved together when the block runs.
        SavePaintingStateLambda saveBlock = new SavePaintingStateLambda(this, paintingState, fieldLines, pathElements);

        return u_2.b(this.database, saveBlock, continuation);
    }

    @Override
    public ArrayList getPaintingFieldLines(int paintingStateId) {
        w_2 statement = w_2.e(1, "SELECT * FROM draw_mode_painting_field_lines WHERE painting_state_id = ?");
        statement.w(1, paintingStateId);
        r_2 database = this.database;
        database.b();

        Cursor cursor = j0_2.y(database, statement);

        ArrayList result;
        try {
            int idIdx = q_2.B((Cursor)cursor, "id");
            int stateIdIdx = q_2.B((Cursor)cursor, "painting_state_id");
            int ordinalIdx = q_2.B((Cursor)cursor, "ordinal_index");
            int toolTypeIdx = q_2.B((Cursor)cursor, "tool_type");
            int colorIdx = q_2.B((Cursor)cursor, "tool_color");
            int strokeIdx = q_2.B((Cursor)cursor, "tool_stroke_width");

            ArrayList<DrawModePaintingFieldLine> list = new ArrayList<>(cursor.getCount());

            while (((Cursor)cursor).moveToNext()) {
                // Field line ids are read as long, the same type getPathElements takes as its key.
                long id = ((Cursor)cursor).getLong(idIdx);
                int stateId = ((Cursor)cursor).getInt(stateIdIdx);
                int ordinal = ((Cursor)cursor).getInt(ordinalIdx);

                String toolType = ((Cursor)cursor).isNull(toolTypeIdx) ? null : ((Cursor)cursor).getString(toolTypeIdx);
                int toolColor = ((Cursor)cursor).getInt(colorIdx);
                float strokeWidth = ((Cursor)cursor).getFloat(strokeIdx);

                DrawModePaintingFieldLine fieldLine = new DrawModePaintingFieldLine(
                    id, stateId, ordinal, toolType, toolColor, strokeWidth
                );
                
                list.add(fieldLine);
            }
            result = list;
        } finally {
            cursor.close();
            statement.release();
        }

        return result;
    }

    @Override
    public Object insertPaintingFieldStickers(int paintingStateId, PaintingFieldStickersContinuation continuation) {
        // Runs a block that loads the painting state with its field parts for this id.
        HasPaintingStateLambda loadBlock = new HasPaintingStateLambda(this, paintingStateId);

        return u_2.b(this.database, loadBlock, continuation);
    }

    @Override
    public Object insertPaintingFieldLine(DrawModePaintingFieldLine fieldLine, InsertDrawModePaintingStateWithPaintingFieldPartsContinuation continuation) {
        // Resolves to the row id that FieldLineInsertTask returns for the inserted line.
        Callable task = new FieldLineInsertTask(this, fieldLine);

        return c1_2.m(this.database, task, continuation);
    }

    @Override
    public Object deletePaintingFieldLines(int paintingStateId, PaintingStateUpdateContinuation continuation) {
        // Runs the delete statement on the painting state row with this id.
        Callable task = new FieldLineCountQuery(this, paintingStateId);

        return c1_2.m(this.database, task, continuation);
    }

    @Override
    public Object deletePaintingState(int paintingStateId, vb.c_2 continuation) {
        // This only reads the saved picture path; no row is deleted here. It resolves to the path,
        // or null.
        w_2 statement = w_2.e(1, "SELECT saved_picture_file_path FROM draw_mode_paintings_states WHERE id = ?");
        statement.w(1, paintingStateId);

        CancellationSignal signal = new CancellationSignal();

        Callable task = new SavedPicturePathQuery(this, statement);
        return c1_2.l(this.database, signal, task, continuation);
    }

    @Override
    public Object insertPaintingFieldLines(List fieldLines, InsertDrawModePaintingStateWithPaintingFieldPartsContinuation continuation) {
        // The sticker adapter casts each item to DrawModePaintingFieldSticker, so any other item
        // type fails with ClassCastException.
        Callable task = new FieldStickersInsertTask(this, fieldLines);

        return c1_2.m(this.database, task, continuation);
    }

    @Override
    public Object getPaintingFieldStickers(int paintingStateId, GetDrawModePaintingStateWithPaintingFieldPartsContinuation continuation) {
        w_2 statement = w_2.e(1, "SELECT * FROM draw_mode_painting_field_stickers WHERE painting_state_id = ?");
        statement.w(1, paintingStateId);

        CancellationSignal signal = new CancellationSignal();

        Callable task = new FieldStickersQuery(this, statement);
        // Resolves to a list that may be empty, never null.
        return c1_2.l(this.database, signal, task, continuation);
    }

    @Override
    public Object insertPathElements(List pathElements, InsertDrawModePaintingStateWithPaintingFieldPartsContinuation continuation) {
        // Each element must already carry the id of an existing field line.
        Callable task = new PathElementsInsertTask(this, pathElements);

        return c1_2.m(this.database, task, continuation);
    }

    public Object getPaintingState(int paintingStateId, GetDrawModePaintingStateWithPaintingFieldPartsContinuation continuation) {
        // Resolves to null when no state has this id.
        w_2 statement = w_2.e(1, "SELECT * FROM draw_mode_paintings_states WHERE id = ?");
        statement.w(1, paintingStateId);

        CancellationSignal signal = new CancellationSignal();

        Callable task = new PaintingStateQuery(this, statement);
        return c1_2.l(this.database, signal, task, continuation);
    }

    public Object insertPaintingState(DrawModePaintingState paintingState, InsertDrawModePaintingStateWithPaintingFieldPartsContinuation continuation) {
        // The state's id is stored exactly as given, with no nullif.
        Callable task = new PaintingStateInsertTask(this, paintingState);

        return c1_2.m(this.database, task, continuation);
    }
}
