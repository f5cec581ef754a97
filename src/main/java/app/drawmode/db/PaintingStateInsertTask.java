package app.drawmode.db;

import java.util.concurrent.Callable;

import r1.r_2;

// Inserts one painting state inside a transaction
public final class PaintingStateInsertTask implements Callable {
    public final PaintingStateDao dao;
    public final DrawModePaintingState paintingState;

    public PaintingStateInsertTask(PaintingStateDao dao, DrawModePaintingState paintingState) {
        super();
        this.dao = dao;
        this.paintingState = paintingState;
    }

    @Override
    public final Object call() throws Exception {
        PaintingStateDao dao = this.dao;
        r_2 database = dao.database;
        database.c();

        // o() runs only when the insert returns normally. The finally block runs k() either way.
        try {
            dao.paintingStateInsertAdapter.e(this.paintingState);
            database.o();
            return pb.v_2.a;
        } finally {
            database.k();
        }
    }
}
