package app.drawmode.db;

import java.util.List;
import java.util.concurrent.Callable;

import r1.r_2;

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
        r_2 database = dao.database;
        database.c();

        try {
            // The whole list is inserted between c() and o(). A throw on any item skips o(), and
            // k() still runs.
            dao.fieldStickerInsertAdapter.f((List) this.fieldStickers);
            database.o();
            return pb.v_2.a;
        } finally {
            database.k();
        }
    }
}
