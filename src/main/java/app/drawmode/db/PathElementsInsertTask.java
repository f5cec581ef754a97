package app.drawmode.db;

import kotlin.Unit;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;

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
        RoomDatabase database = dao.database;
        database.beginTransaction();

        try {
            // The whole list is inserted between beginTransaction() and setTransactionSuccessful(). A throw on any element skips setTransactionSuccessful(),
            // and endTransaction() still runs.
            dao.pathElementInsertAdapter.insert((List) this.pathElements);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
