package app.drawmode.db;

import java.util.concurrent.Callable;

import r1.r_2;
import r1.y_2;
import v1.f_2;

// Runs the painting state delete statement for one id inside a transaction
public final class FieldLineCountQuery implements Callable {
    public final PaintingStateDao dao;
    public final int paintingStateId;

    public FieldLineCountQuery(PaintingStateDao dao, int paintingStateId) {
        super();
        this.dao = dao;
        this.paintingStateId = paintingStateId;
    }

    @Override
    public final Object call() throws Exception {
        PaintingStateDao dao = this.dao;
        y_2 deleteQuery = dao.paintingStateDeleteQuery;
        f_2 statement = deleteQuery.a();
        // The id fills the statement's only placeholder, and the index is 1-based.
        statement.w(1, this.paintingStateId);
        r_2 database = dao.database;
        database.c();

        Integer result;
        // o() is skipped when E() throws. The finally block still runs k() and hands the statement
        // back through c(statement).
        try {
            result = statement.E();
            database.o();
        } finally {
            database.k();
            deleteQuery.c(statement);
        }

        return result;
    }
}
