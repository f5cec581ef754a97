package app.painting.db;

import a2.j0_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.example.painting.room.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import r1.r_2;
import r1.u_2;
import r1.w_2;

import tb.d_2;

import w6.c1_2;

import zb.l_2;

// DAO (Database Access Object) for saved paint mode paintings and their states
public final class PaintingDao implements PaintModePaintingsStatesDao {
    public final r_2 database;
    public final PaintingStateInsertion insertStateAdapter;
    public final PaintingFieldPartInsertion insertFieldPartsAdapter;
    public final PaintingStateDeletion deleteStateAdapter;

    public PaintingDao(AppDatabase database) {
        this.database = database;
        this.insertStateAdapter = new PaintingStateInsertion(database);
        this.insertFieldPartsAdapter = new PaintingFieldPartInsertion(database);
        this.deleteStateAdapter = new PaintingStateDeletion(database);
    }

    /**
     * Looks up one state by id; PaintingStateLoad yields null when no row matches.
     */
    public Object getStateById(int id, GetPaintModePaintingStateWithPartsContinuation complete) {
        w_2 _statement = w_2.e(1, "SELECT * FROM paint_mode_paintings_states WHERE id = ?");
        _statement.w(1, id);

        // Each query gets a fresh cancellation signal. Its Callable releases the statement after
        // reading, so a statement is never run twice.
        CancellationSignal signal = new CancellationSignal();
        Callable query = new PaintingStateLoad(this, _statement);
        return c1_2.l(this.database, signal, query, complete);
    }

    @Override
    public Object getPaintingFieldParts(int
                                                id, GetPaintModePaintingStateWithPartsContinuation complete) {
        w_2 _statement = w_2.e(1, "SELECT * FROM paint_mode_painting_field_parts WHERE painting_state_id = ?");
        _statement.w(1, id);

        CancellationSignal signal = new CancellationSignal();
        Callable query = new PaintingFieldPartsLoad(this, _statement);
        return c1_2.l(this.database, signal, query, complete);
    }

    @Override
    public Object hasPaintModePaintingState(int
                                                    id, d_2<? super Boolean> completion) {
        // EXISTS always yields one row holding 0 or 1, so in practice the result is false or true,
        // not null.
        final w_2 _statement = w_2.e(1, "SELECT EXISTS (SELECT id FROM paint_mode_paintings_states WHERE id = ?)");
        _statement.w(1, id);

        final CancellationSignal signal = new CancellationSignal();
        r_2 db = database;
        Callable _call = new Callable() {
            @Override
            public Object call() throws Exception {
                Cursor _cursor = j0_2.y(database, _statement);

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
                            // Any non-zero value counts as present.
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
                    _cursor.close();
                    _statement.release();
                }
            }
        };
        return c1_2.l(db, signal, _call, completion);
    }

    @Override
    public Object insertPaintModePaintingStateWithPaintingFieldParts(PaintModePaintingState state, ArrayList fieldParts, InsertContinuation complete) {
        l_2 function = new ReplaceFieldPartsFunction(this, state, fieldParts);
        return u_2.b(this.database, function, complete);
    }

    @Override
    public Object getPaintModePaintingStateWithPaintingFieldParts(int id, GetContinuation complete) {
        l_2 function = new PaintingStateQuery(this, id);
        return u_2.b(this.database, function, complete);
    }

    /**
     * Writes go through c1_2.m with a Callable. Reads use c1_2.l with a cancellation signal.
     */
    public Object insertState(PaintModePaintingState state, InsertPaintModePaintingStateWithPartsContinuation complete) {
        Callable transaction = new InsertStateTransaction(this, state);
        return c1_2.m(this.database, transaction, complete);
    }

    @Override
    public Object insertPaintingFieldParts(List fieldParts, InsertPaintModePaintingStateWithPartsContinuation complete) {
        Callable transaction = new ReplaceFieldPartsTransaction(this, fieldParts);
        return c1_2.m(this.database, transaction, complete);
    }

    @Override
    public Object deletePaintModePaintingState(int id, InsertContinuation complete) {
        Callable transaction = new DeleteStateTransaction(this, id);
        return c1_2.m(this.database, transaction, complete);
    }

    @Override
    public Object deletePaintingFieldParts(int id, vb.c_2 complete) {
        // This only reads the saved picture path of the state with this id. Nothing is deleted by
        // this statement.
        w_2 statement = w_2.e(1, "SELECT saved_picture_file_path FROM paint_mode_paintings_states WHERE id = ?");
        statement.w(1, id);

        CancellationSignal signal = new CancellationSignal();
        Callable query = new SavedPicturePathQuery(this, statement);
        return c1_2.l(this.database, signal, query, complete);
    }
}
