package app.painting.db;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;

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
        RoomDatabase __db = this.dao.database;
        __db.beginTransaction();
        try {
            // All parts are inserted between beginTransaction() and setTransactionSuccessful(), so a part that throws skips setTransactionSuccessful().
            this.dao.insertFieldPartsAdapter.insert(this.fieldParts);
            this.dao.database.setTransactionSuccessful();
            Unit unit = Unit.INSTANCE;

            return unit;
        } finally {
            // endTransaction() runs whether or not the insert threw.
            this.dao.database.endTransaction();
        }
    }
}
