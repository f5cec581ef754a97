package app.painting.db;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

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
        SharedSQLiteStatement __deleteAdapter = this.dao.deleteStateAdapter;
        // The statement is obtained and bound before beginTransaction(), outside the try.
        SupportSQLiteStatement _stmt = __deleteAdapter.acquire();
        _stmt.bindLong(1, this.id);

        RoomDatabase __db = this.dao.database;
        __db.beginTransaction();
        try {
            Integer _result = _stmt.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();

            return _result;
        } finally {
            this.dao.database.endTransaction();
            // The statement is handed back only after endTransaction(), on success and failure alike.
            __deleteAdapter.release(_stmt);
        }
    }
}
