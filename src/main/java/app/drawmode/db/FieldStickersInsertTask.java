package app.drawmode.db;

import kotlin.Unit;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;

// Inserts a list of field stickers inside a transaction
public final class FieldStickersInsertTask implements Callable {
    public final PaintingStateDao dao;
    public final List fieldStickers;

    public FieldStickersInsertTask(PaintingStateDao dao, List fieldStickers) {
        super();
        this.dao = dao;
        this.fieldStickers = fieldStickers;
    }

    @Override
    public final Object call() throws Exception {
        PaintingStateDao dao = this.dao;
        RoomDatabase database = dao.database;
        database.beginTransaction();

        try {
            // The whole list is inserted between beginTransaction() and setTransactionSuccessful(). A throw on any item skips setTransactionSuccessful(), and
            // endTransaction() still runs.
            dao.fieldStickerInsertAdapter.insert((List) this.fieldStickers);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
