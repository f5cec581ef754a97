package app.painting.db;

import java.util.concurrent.Callable;

import r1.r_2;
import r1.y_2;

import v1.f_2;

// Deletes a paint mode painting state inside a transaction
public final class DeleteStateTransaction implements Callable {
    public final PaintingDao dao;
    public final int id;

    public DeleteStateTransaction(PaintingDao dao, int id) {
        this.dao = dao;
        this.id = id;
    }

    @Override
    public Object call() throws Exception {
        y_2 __deleteAdapter = this.dao.deleteStateAdapter;
        // The statement is obtained and bound before c(), outside the try.
        f_2 _stmt = __deleteAdapter.a();
        _stmt.w(1, this.id);

        r_2 __db = this.dao.database;
        __db.c();
        try {
            Integer _result = _stmt.E();
            this.dao.database.o();

            return _result;
        } finally {
            this.dao.database.k();
            // The statement is handed back only after k(), on success and failure alike.
            __deleteAdapter.c(_stmt);
        }
    }
}
