package app.painting.db;

import tb.d_2;
import zb.l_2;

// Runs the DAO interface's default implementation; PaintingDao wraps it in a transaction
public final class PaintingStateQuery implements l_2 {
    public final PaintingDao dao;
    public final int type;

    public PaintingStateQuery(PaintingDao dao, int type) {
        this.dao = dao;
        this.type = type;
    }

    @Override
    public Object invoke(Object continuation) {
        // The DAO is passed as the receiver, so the default implementation calls back into this
        // DAO. The continuation must be a d_2.
        return PaintModePaintingsStatesDao.DefaultImpls.getPaintModePaintingStateWithPaintingFieldParts(
                dao, type, (d_2) continuation
        );
    }
}
