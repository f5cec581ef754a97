package app.painting.db;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

// Runs the DAO interface's default implementation; PaintingDao wraps it in a transaction
public final class PaintingStateQuery implements Function1 {
    public final PaintingDao dao;
    public final int id;

    public PaintingStateQuery(PaintingDao dao, int id) {
        this.dao = dao;
        this.id = id;
    }

    @Override
    public Object invoke(Object continuation) {
        // The DAO is passed as the receiver, so the default implementation calls back into this
        // DAO. The continuation must be a Continuation.
        return PaintModePaintingsStatesDao.DefaultImpls.getPaintModePaintingStateWithPaintingFieldParts(
                dao, id, (Continuation) continuation
        );
    }
}
