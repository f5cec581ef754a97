package app.painting.db;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

// Runs the DAO interface's default implementation; PaintingDao wraps it in a transaction
public final class PaintingStateQuery implements Function1 {
    public final PaintingDao dao;
    public final int type;

    public PaintingStateQuery(PaintingDao dao, int type) {
        this.dao = dao;
        this.type = type;
    }

    @Override
    public Object invoke(Object continuation) {
        // The DAO is passed as the receiver, so the default implementation calls back into this
        // DAO. The continuation must be a Continuation.
        return PaintModePaintingsStatesDao.DefaultImpls.getPaintModePaintingStateWithPaintingFieldParts(
                dao, type, (Continuation) continuation
        );
    }
}
