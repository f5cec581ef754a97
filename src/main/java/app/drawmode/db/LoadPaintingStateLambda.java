/*
 * Wraps the load of a painting state and its parts as a one-argument function for
 * RoomDatabaseKt.withTransaction. The function forwards the continuation it is given to the
 * interface's default getPaintingStateWithParts, so all the reads run inside one transaction.
 */
package app.drawmode.db;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

// Transaction block that loads a painting state together with its field parts
public final class LoadPaintingStateLambda implements Function1 {
    public final PaintingStateDao dao;
    public final int paintingStateId;

    public LoadPaintingStateLambda(PaintingStateDao dao, int paintingStateId) {
        this.dao = dao;
        this.paintingStateId = paintingStateId;
    }

    @Override
    public final Object invoke(Object arg) {
        Continuation continuation = (Continuation) arg;
        PaintingStateDao dao = this.dao;
        return DrawModePaintingsStatesDao.DefaultImpls.getPaintingStateWithParts(dao, this.paintingStateId, continuation);
    }
}
