/*
 * Room data access for painting states and their stickers, field lines and path elements. Reads
 * acquire a RoomSQLiteQuery, bind the id and run a callable that maps the cursor. Writes wrap an
 * insert adapter or a delete statement in a callable that opens its own transaction. Most methods
 * suspend by passing their callable to CoroutinesRoom.execute. getPathElements and
 * getPaintingFieldLines query synchronously. The two with-parts methods run the interface defaults
 * inside withTransaction, so their several calls commit or roll back together. Helper classes
 * reach the database and adapters through this object's public fields.
 */
package app.drawmode.db;

import kotlin.coroutines.Continuation;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.example.painting.room.AppDatabase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;

public final class PaintingStateDao implements DrawModePaintingsStatesDao {
    /**
     * This database is shared by every helper callable, each of which begins and ends its own
     * transaction on it.
     */
    public final RoomDatabase database;
    /**
     * Each adapter is built once per dao and holds one compiled statement. That statement is lent
     * out by acquire and must be returned with release.
     */
    public final PaintingStateInsertAdapter paintingStateInsertAdapter;
    public final FieldStickerInsertAdapter fieldStickerInsertAdapter;
    public final FieldLineInsertAdapter fieldLineInsertAdapter;
    public final PathElementInsertAdapter pathElementInsertAdapter;
    /**
     * The delete statement is used only by PaintingStateDeleteTask.
     */
    public final PaintingStateDeleteQuery paintingStateDeleteQuery;

    /**
     * Every adapter is tied to the same database passed here, so their statements run on one
     * connection pool.
     */
    public PaintingStateDao(AppDatabase database) {
        super();
        this.database = database;
        this.paintingStateInsertAdapter = new PaintingStateInsertAdapter(database);
        this.fieldStickerInsertAdapter = new FieldStickerInsertAdapter(database);
        this.fieldLineInsertAdapter = new FieldLineInsertAdapter(database);
        this.pathElementInsertAdapter = new PathElementInsertAdapter(database);
        this.paintingStateDeleteQuery = new PaintingStateDeleteQuery(database);
    }

    /**
     * Answers whether a painting state row with the given id exists, without loading it.
     */
    @Override
    public Object hasPaintingState(int paintingStateId, Continuation<? super Boolean> continuation) {
        // SELECT EXISTS returns a single 0 or 1 in column 0. For example, id 7 with a stored row
        // yields 1.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT EXISTS (SELECT id FROM draw_mode_paintings_states WHERE id = ?)", 1);
        statement.bindLong(1, paintingStateId);

        // The signal is passed to CoroutinesRoom.execute so that a cancelled caller can cancel the
        // running read.
        CancellationSignal signal = new CancellationSignal();

        Callable query = new Callable() {
            @Override
            public Object call() throws Exception {
                RoomDatabase database = PaintingStateDao.this.database;
                RoomSQLiteQuery _statement = statement;
                Cursor cursor = DBUtil.query(database, _statement, false, null);

                try {
                    Object result = null;
                    // A 1 maps to true and a 0 to false. If there is no row or the value is NULL,
                    // the result stays null.
                    if (cursor.moveToFirst()) {
                        Integer count = cursor.isNull(0) ? null : cursor.getInt(0);

                        if (count != null) {
                            result = (count != 0);
                        }
                    }
                    return result;
                } finally {
                    cursor.close();
                    _statement.release();
                }
            }
        };

        // false means no transaction is opened for this single read.
        return CoroutinesRoom.execute(this.database, false, signal, query, continuation);
    }

    /**
     * Runs synchronously and returns every path element of one field line. With no ORDER BY, rows
     * come in whatever order SQLite returns.
     */
    @Override
    public ArrayList getPathElements(long paintingFieldLineId) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM draw_mode_painting_field_lines_paths_elements WHERE painting_field_line_id = ?", 1);
        statement.bindLong(1, paintingFieldLineId);
        RoomDatabase database = this.database;
        // This runs before the query, so a call made in the wrong context throws before any cursor
        // is opened.
        database.assertNotSuspendingTransaction();

        Cursor cursor = DBUtil.query(database, statement, false, null);

        ArrayList result;
        try {
            int idIdx = CursorUtil.getColumnIndexOrThrow((Cursor)cursor, "id");
            int pathLineIdIdx = CursorUtil.getColumnIndexOrThrow((Cursor)cursor, "painting_field_line_id");
            int nameIdx = CursorUtil.getColumnIndexOrThrow((Cursor)cursor, "path_element_name");
            int p0Idx = CursorUtil.getColumnIndexOrThrow((Cursor)cursor, "path_element_parameter_0");
            int p1Idx = CursorUtil.getColumnIndexOrThrow((Cursor)cursor, "path_element_parameter_1");
            int p2Idx = CursorUtil.getColumnIndexOrThrow((Cursor)cursor, "path_element_parameter_2");
            int p3Idx = CursorUtil.getColumnIndexOrThrow((Cursor)cursor, "path_element_parameter_3");

            ArrayList<DrawModePaintingFieldLinePathElement> list = new ArrayList<>(cursor.getCount());

            while (((Cursor)cursor).moveToNext()) {
                int id = ((Cursor)cursor).getInt(idIdx);
                // painting_field_line_id is read as a long, matching the long parameter bound
                // above, while id is read as an int.
                long lineId = ((Cursor)cursor).getLong(pathLineIdIdx);
                String pathName = ((Cursor)cursor).isNull(nameIdx) ? null : ((Cursor)cursor).getString(nameIdx);
                float param0 = ((Cursor)cursor).getFloat(p0Idx);
                float param1 = ((Cursor)cursor).getFloat(p1Idx);
                // Parameters 2 and 3 are optional: a NULL column becomes a null Float. Parameters
                // 0 and 1 are read as primitive floats.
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
            // The cursor is closed and the query returned to the pool in finally, so a mapping
            // error leaks neither.
            statement.release();
        }

        return result;
    }

    /**
     * The state, stickers and map of path elements per line are captured in
     * SavePaintingStateLambda. withTransaction then runs the interface default insert as one unit,
     * so a failure part way rolls back every row written so far.
     */
    @Override
    public Object insertPaintingStateWithParts(DrawModePaintingState paintingState, ArrayList stickers, LinkedHashMap pathElements, Continuation continuation) {
        SavePaintingStateLambda saveBlock = new SavePaintingStateLambda(this, paintingState, stickers, pathElements);

        return RoomDatabaseKt.withTransaction(this.database, saveBlock, continuation);
    }

    /**
     * Runs synchronously and returns all field lines of one painting state, with ids read as
     * longs.
     */
    @Override
    public ArrayList getPaintingFieldLines(int paintingStateId) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM draw_mode_painting_field_lines WHERE painting_state_id = ?", 1);
        statement.bindLong(1, paintingStateId);
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();

        Cursor cursor = DBUtil.query(database, statement, false, null);

        ArrayList result;
        try {
            int idIdx = CursorUtil.getColumnIndexOrThrow((Cursor)cursor, "id");
            int stateIdIdx = CursorUtil.getColumnIndexOrThrow((Cursor)cursor, "painting_state_id");
            int ordinalIdx = CursorUtil.getColumnIndexOrThrow((Cursor)cursor, "ordinal_index");
            int toolTypeIdx = CursorUtil.getColumnIndexOrThrow((Cursor)cursor, "tool_type");
            int colorIdx = CursorUtil.getColumnIndexOrThrow((Cursor)cursor, "tool_color");
            int strokeIdx = CursorUtil.getColumnIndexOrThrow((Cursor)cursor, "tool_stroke_width");

            ArrayList<DrawModePaintingFieldLine> list = new ArrayList<>(cursor.getCount());

            while (((Cursor)cursor).moveToNext()) {
                // The id is read as a long so it can be passed straight to getPathElements as the
                // painting field line id.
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

    /**
     * Wraps the interface default loader in withTransaction through LoadPaintingStateLambda, so
     * the state and all its parts are read inside one transaction.
     */
    @Override
    public Object getPaintingStateWithParts(int paintingStateId, Continuation continuation) {
        LoadPaintingStateLambda loadBlock = new LoadPaintingStateLambda(this, paintingStateId);

        return RoomDatabaseKt.withTransaction(this.database, loadBlock, continuation);
    }

    /**
     * Completes with the new row id that FieldLineInsertTask reads from executeInsert. The caller
     * can use it as painting_field_line_id for the line's path elements.
     */
    @Override
    public Object insertPaintingFieldLine(DrawModePaintingFieldLine fieldLine, Continuation continuation) {
        Callable task = new FieldLineInsertTask(this, fieldLine);

        // true asks CoroutinesRoom to run the task for a write. No cancellation signal is passed
        // here, unlike on the reads.
        return CoroutinesRoom.execute(this.database, true, task, continuation);
    }

    /**
     * Completes with the count of deleted rows as an Integer, which is 0 when no state has that
     * id.
     */
    @Override
    public Object deletePaintingState(int paintingStateId, Continuation continuation) {
        Callable task = new PaintingStateDeleteTask(this, paintingStateId);

        return CoroutinesRoom.execute(this.database, true, task, continuation);
    }

    @Override
    public Object deletePaintingFieldLines(final int paintingStateId, Continuation continuation) {
        // The lines' path elements go with them through the cascade.
        Callable task = new Callable() {
            @Override
            public Object call() {
                // Unlike the shared delete statement, this one is compiled anew on each call and
                // bound before the transaction opens.
                SupportSQLiteStatement statement = database.compileStatement("DELETE FROM draw_mode_painting_field_lines WHERE painting_state_id = ?");
                statement.bindLong(1, paintingStateId);
                database.beginTransaction();
                try {
                    // The count of deleted rows is discarded; the task completes with Unit.
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, task, continuation);
    }

    /**
     * Completes with the stored path string, or null when the row is missing or its path column is
     * NULL.
     */
    @Override
    public Object getSavedPictureFilePath(int paintingStateId, Continuation continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT saved_picture_file_path FROM draw_mode_paintings_states WHERE id = ?", 1);
        statement.bindLong(1, paintingStateId);

        CancellationSignal signal = new CancellationSignal();

        Callable task = new SavedPicturePathQuery(this, statement);
        return CoroutinesRoom.execute(this.database, false, signal, task, continuation);
    }

    /**
     * The whole list goes into one transaction through FieldStickersInsertTask. An empty list
     * commits nothing.
     */
    @Override
    public Object insertPaintingFieldStickers(List stickers, Continuation continuation) {
        Callable task = new FieldStickersInsertTask(this, stickers);

        return CoroutinesRoom.execute(this.database, true, task, continuation);
    }

    /**
     * The query is bound here, and FieldStickersQuery releases it after mapping.
     */
    @Override
    public Object getPaintingFieldStickers(int paintingStateId, Continuation continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM draw_mode_painting_field_stickers WHERE painting_state_id = ?", 1);
        statement.bindLong(1, paintingStateId);

        CancellationSignal signal = new CancellationSignal();

        Callable task = new FieldStickersQuery(this, statement);
        return CoroutinesRoom.execute(this.database, false, signal, task, continuation);
    }

    /**
     * All elements are inserted in one transaction by PathElementsInsertTask, so a failure on one
     * leaves none of them saved.
     */
    @Override
    public Object insertPathElements(List pathElements, Continuation continuation) {
        Callable task = new PathElementsInsertTask(this, pathElements);

        return CoroutinesRoom.execute(this.database, true, task, continuation);
    }

    /**
     * Completes with the state for this id, or null when PaintingStateQuery finds no row.
     */
    public Object getPaintingState(int paintingStateId, Continuation continuation) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM draw_mode_paintings_states WHERE id = ?", 1);
        statement.bindLong(1, paintingStateId);

        CancellationSignal signal = new CancellationSignal();

        Callable task = new PaintingStateQuery(this, statement);
        return CoroutinesRoom.execute(this.database, false, signal, task, continuation);
    }

    /**
     * The insert is INSERT OR REPLACE with the id bound as given, so saving a state with an
     * existing id overwrites that row.
     */
    public Object insertPaintingState(DrawModePaintingState paintingState, Continuation continuation) {
        Callable task = new PaintingStateInsertTask(this, paintingState);

        return CoroutinesRoom.execute(this.database, true, task, continuation);
    }
}
