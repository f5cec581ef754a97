package app.drawmode.db;

import java.util.concurrent.Callable;

import r1.r_2;
import v1.f_2;

// Inserts one field line inside a transaction and returns the statement's row id
public final class FieldLineInsertTask implements Callable {
    public final PaintingStateDao dao;
    public final DrawModePaintingFieldLine fieldLine;

    public FieldLineInsertTask(PaintingStateDao dao, DrawModePaintingFieldLine fieldLine) {
        super();
        this.dao = dao;
        this.fieldLine = fieldLine;
    }

    @Override
    public final Object call() throws Exception {
        PaintingStateDao dao = this.dao;
        r_2 database = dao.database;
        database.c();

        try {
            FieldLineInsertAdapter adapter = dao.fieldLineInsertAdapter;
            DrawModePaintingFieldLine fieldLine = this.fieldLine;
            // A statement is taken per call and bound directly, so the row id can be read from
            // S().
            f_2 statement = adapter.a();

            long rowId;
            try {
                adapter.d(statement, fieldLine);
                rowId = statement.S();
            } finally {
                // The statement is handed back before o(), including when binding or S() throws.
                adapter.c(statement);
            }

            database.o();
            // The row id is returned boxed as a Long.
            return rowId;
        } finally {
            database.k();
        }
    }
}
