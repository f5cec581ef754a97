package app.drawmode.db;

import java.util.List;
import java.util.concurrent.Callable;

import r1.r_2;

// Inserts a list of path elements inside a transaction
public final class PathElementsInsertTask implements Callable {
    public final PaintingStateDao dao;
    public final List pathElements;

    public PathElementsInsertTask(PaintingStateDao dao, List pathElements) {
        super();
        this.dao = dao;
        this.pathElements = pathElements;
    }

    @Override
    public final Object call() throws Exception {
        PaintingStateDao dao = this.dao;
        r_2 database = dao.database;
        database.c();

        try {
            // The whole list is inserted between c() and o(). A throw on any element skips o(),
            // and k() still runs.
            dao.pathElementInsertAdapter.f((List) this.pathElements);
            database.o();
            return pb.v_2.a;
        } finally {
            database.k();
        }
    }
}
