package app.drawmode.db;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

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
        RoomDatabase database = dao.database;
        database.beginTransaction();

        try {
            FieldLineInsertAdapter adapter = dao.fieldLineInsertAdapter;
            DrawModePaintingFieldLine fieldLine = this.fieldLine;
            // A statement is taken per call and bound directly, so the row id can be read from
            // executeInsert().
            SupportSQLiteStatement statement = adapter.acquire();

            long rowId;
            try {
                adapter.bind(statement, fieldLine);
                rowId = statement.executeInsert();
            } finally {
                // The statement is handed back before setTransactionSuccessful(), including when binding or executeInsert() throws.
                adapter.release(statement);
            }

            database.setTransactionSuccessful();
            // The row id is returned boxed as a Long.
            return rowId;
        } finally {
            database.endTransaction();
        }
    }
}
