package app.drawmode.db;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

// Runs the painting state delete statement for one id inside a transaction
public final class PaintingStateDeleteTask implements Callable {
    public final PaintingStateDao dao;
    public final int paintingStateId;

    public PaintingStateDeleteTask(PaintingStateDao dao, int paintingStateId) {
        super();
        this.dao = dao;
        this.paintingStateId = paintingStateId;
    }

    @Override
    public final Object call() throws Exception {
        PaintingStateDao dao = this.dao;
        SharedSQLiteStatement deleteQuery = dao.paintingStateDeleteQuery;
        SupportSQLiteStatement statement = deleteQuery.acquire();
        // The id fills the statement's only placeholder, and the index is 1-based.
        statement.bindLong(1, this.paintingStateId);
        RoomDatabase database = dao.database;
        database.beginTransaction();

        Integer result;
        // setTransactionSuccessful() is skipped when executeUpdateDelete() throws. The finally block still runs endTransaction() and hands the statement
        // back through release(statement).
        try {
            result = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteQuery.release(statement);
        }

        return result;
    }
}
