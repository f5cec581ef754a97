/*
 * Room data access object for saved paint mode painting states and their field parts. Each read
 * acquires a bound RoomSQLiteQuery and hands it to a Callable that runs it, maps the cursor and
 * releases the query. Each write runs a Callable that wraps its statement in a transaction. Both
 * go through CoroutinesRoom.execute with the caller's Continuation, and the combined
 * state-with-parts calls run the interface's default implementations inside withTransaction, using
 * the adapters built in the constructor through the public fields.
 */
package app.painting.db;

import androidx.room.util.DBUtil;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.example.painting.room.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;

import kotlin.jvm.functions.Function1;

// DAO (Database Access Object) for saved paint mode paintings and their states
public final class PaintingDao implements PaintModePaintingsStatesDao {
    /**
     * Read by the helper Callables, so all of them work on this one database.
     */
    public final RoomDatabase database;
    public final PaintingStateInsertion insertStateAdapter;
    public final PaintingFieldPartInsertion insertFieldPartsAdapter;
    public final PaintingStateDeletion deleteStateAdapter;

    public PaintingDao(AppDatabase database) {
        this.database = database;
        this.insertStateAdapter = new PaintingStateInsertion(database);
        this.insertFieldPartsAdapter = new PaintingFieldPartInsertion(database);
        this.deleteStateAdapter = new PaintingStateDeletion(database);
    }

    public Object getStateById(int id, Continuation complete) {
        // Acquired from Room's query pool with one argument slot; PaintingStateLoad releases it
        // after running it, so it must not be touched after this call.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM paint_mode_paintings_states WHERE id = ?", 1);
        _statement.bindLong(1, id);

        CancellationSignal signal = new CancellationSignal();
        Callable query = new PaintingStateLoad(this, _statement);
        // The false flag runs the read outside a transaction; the signal lets the coroutine cancel
        // it.
        return CoroutinesRoom.execute(this.database, false, signal, query, complete);
    }

    @Override
    public Object getPaintingFieldParts(int
                                                id, Continuation complete) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM paint_mode_painting_field_parts WHERE painting_state_id = ?", 1);
        _statement.bindLong(1, id);

        CancellationSignal signal = new CancellationSignal();
        Callable query = new PaintingFieldPartsLoad(this, _statement);
        return CoroutinesRoom.execute(this.database, false, signal, query, complete);
    }

    @Override
    public Object hasPaintModePaintingState(int
                                                    id, Continuation<? super Boolean> completion) {
        // EXISTS yields one row holding 1 or 0, so the mapping below turns it into true or false;
        // null comes back only if the row is missing or its value is NULL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS (SELECT id FROM paint_mode_paintings_states WHERE id = ?)", 1);
        _statement.bindLong(1, id);

        final CancellationSignal signal = new CancellationSignal();
        RoomDatabase db = database;
        Callable _call = new Callable() {
            @Override
            public Object call() throws Exception {
                Cursor _cursor = DBUtil.query(database, _statement, false, null);

                try {
                    Object _result;
                    if(_cursor.moveToFirst()) {
                        Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }

                        if(_tmp != null) {
                            // Any non-zero value counts as present: 1 gives true, 0 gives false.
                            boolean _tmp_0 = !_tmp.equals(0);
                            _result = _tmp_0;
                        } else {
                            _result = null;
                        }
                    } else {
                        _result = null;
                    }

                    return _result;
                } finally {
                    // Closing the cursor and releasing the query run even if mapping throws,
                    // returning the query to Room's pool.
                    _cursor.close();
                    _statement.release();
                }
            }
        };
        return CoroutinesRoom.execute(db, false, signal, _call, completion);
    }

    @Override
    public Object insertPaintModePaintingStateWithPaintingFieldParts(PaintModePaintingState state, ArrayList fieldParts, Continuation complete) {
        Function1 function = new ReplaceFieldPartsFunction(this, state, fieldParts);
        // withTransaction runs the interface's default implementation inside one transaction, so
        // the writes it makes through this DAO commit or roll back together.
        return RoomDatabaseKt.withTransaction(this.database, function, complete);
    }

    @Override
    public Object getPaintModePaintingStateWithPaintingFieldParts(int id, Continuation complete) {
        Function1 function = new PaintingStateQuery(this, id);
        // The combined read also runs inside withTransaction, holding one transaction across the
        // DAO calls the default implementation makes.
        return RoomDatabaseKt.withTransaction(this.database, function, complete);
    }

    /**
     * Writes run their Callable in a transaction. Reads take a cancellation signal.
     */
    public Object insertState(PaintModePaintingState state, Continuation complete) {
        Callable transaction = new InsertStateTransaction(this, state);
        // The true flag marks the Callable as transactional for Room; writes take no cancellation
        // signal.
        return CoroutinesRoom.execute(this.database, true, transaction, complete);
    }

    @Override
    public Object insertPaintingFieldParts(List fieldParts, Continuation complete) {
        // All parts go in one call, so ReplaceFieldPartsTransaction commits them together.
        Callable transaction = new ReplaceFieldPartsTransaction(this, fieldParts);
        return CoroutinesRoom.execute(this.database, true, transaction, complete);
    }

    @Override
    public Object deletePaintModePaintingState(int id, Continuation complete) {
        Callable transaction = new DeleteStateTransaction(this, id);
        // This deletes from paint_mode_paintings_states only; field parts have their own delete,
        // deletePaintingFieldParts.
        return CoroutinesRoom.execute(this.database, true, transaction, complete);
    }

    @Override
    public Object deletePaintingFieldParts(final int id, Continuation complete) {
        Callable transaction = new Callable() {
            @Override
            public Object call() {
                // The statement is compiled on each call rather than taken from a shared adapter,
                // and the id is bound before the transaction begins.
                SupportSQLiteStatement statement = database.compileStatement("DELETE FROM paint_mode_painting_field_parts WHERE painting_state_id = ?");
                statement.bindLong(1, id);
                database.beginTransaction();
                try {
                    // Removes every part of the given state; a state with no parts deletes nothing
                    // and still commits.
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, transaction, complete);
    }

    @Override
    public Object getSavedPictureFilePath(int id, Continuation complete) {
        // Only the path column is selected, so SavedPicturePathQuery reads column 0.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT saved_picture_file_path FROM paint_mode_paintings_states WHERE id = ?", 1);
        statement.bindLong(1, id);

        CancellationSignal signal = new CancellationSignal();
        Callable query = new SavedPicturePathQuery(this, statement);
        return CoroutinesRoom.execute(this.database, false, signal, query, complete);
    }
}
