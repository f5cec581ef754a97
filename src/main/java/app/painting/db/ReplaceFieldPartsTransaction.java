package app.painting.db;

import java.util.List;
import java.util.concurrent.Callable;

import pb.v_2;

import r1.r_2;

// Inserts paint mode painting field parts inside a transaction
public final class ReplaceFieldPartsTransaction implements Callable {
    public final PaintingDao dao;
    public final List fieldParts;

    public ReplaceFieldPartsTransaction(PaintingDao dao, List fieldParts) {
        this.dao = dao;
        this.fieldParts = fieldParts;
    }

    @Override
    public Object call() throws Exception {
        r_2 __db = this.dao.database;
        __db.c();
        try {
            // All parts are inserted between c() and o(), so a part that throws skips o().
            this.dao.insertFieldPartsAdapter.f(this.fieldParts);
            this.dao.database.o();
            v_2 unit = v_2.a;

            return unit;
        } finally {
            // k() runs whether or not the insert threw.
            this.dao.database.k();
        }
    }
}
