package app.drawmode.db;

import kotlin.Unit;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;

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
        RoomDatabase database = dao.database;
        database.beginTransaction();

        // setTransactionSuccessful() runs only when the insert returns normally. The finally block runs endTransaction() either way.
        try {
            dao.paintingStateInsertAdapter.insert(this.paintingState);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
