/*
 * Callable that inserts one painting state inside its own database transaction and yields Unit,
 * for PaintingDao to run through CoroutinesRoom.
 */
package app.painting.db;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;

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
        RoomDatabase __db = this.dao.database;
        __db.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful() is skipped and endTransaction()
            // rolls the insert back.
            this.dao.insertStateAdapter.insert(this.state);
            this.dao.database.setTransactionSuccessful();
            Unit unit = Unit.INSTANCE;

            return unit;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
