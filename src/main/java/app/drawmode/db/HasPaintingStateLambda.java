package app.drawmode.db;

import zb.l_2;

// Transaction block that loads a painting state together with its field parts
public final class HasPaintingStateLambda implements l_2 {
    public final PaintingStateDao dao;
    public final int paintingStateId;

    public HasPaintingStateLambda(PaintingStateDao dao, int paintingStateId) {
        this.dao = dao;
        this.paintingStateId = paintingStateId;
    }

    /**
     * Passes the captured id and the incoming continuation to the default load implementation; its
     * result is returned unchanged.
     */
    @Override
    public final Object invoke(Object arg) {
        tb.d_2 continuation = (tb.d_2) arg;
        PaintingStateDao dao = this.dao;
        return DrawModePaintingsStatesDao.DefaultImpls.getDrawModePaintingStateWithPaintingFieldParts(dao, this.paintingStateId, continuation);
    }
}
