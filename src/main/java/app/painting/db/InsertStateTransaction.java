package app.painting.db;

import java.util.concurrent.Callable;

import pb.v_2;

import r1.r_2;

// Inserts a paint mode painting state inside a transaction
public final class InsertStateTransaction implements Callable {
    public final PaintingDao dao;
    public final PaintModePaintingState state;

    public InsertStateTransaction(PaintingDao dao, PaintModePaintingState state) {
        this.dao = dao;
        this.state = state;
    }

    @Override
    public Object call() throws Exception {
        r_2 __db = this.dao.database;
        __db.c();
        try {
            this.dao.insertStateAdapter.e(this.state);
            // This is reached only when the insert did not throw.
            this.dao.database.o();
            v_2 unit = v_2.a;

            return unit;
        } finally {
            // This runs in finally, so it follows both a successful insert and a thrown one.
            this.dao.database.k();
        }
    }
}
