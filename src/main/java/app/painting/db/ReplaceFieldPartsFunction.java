package app.painting.db;

import java.util.ArrayList;
import java.util.List;

import tb.d_2;
import zb.l_2;

// Runs the DAO interface's default implementation; PaintingDao wraps it in a transaction
public final class ReplaceFieldPartsFunction implements l_2 {
    public final PaintingDao dao;
    public final PaintModePaintingState state;
    public final List fieldParts;

    public ReplaceFieldPartsFunction(PaintingDao dao, PaintModePaintingState state, ArrayList fieldParts) {
        this.dao = dao;
        this.state = state;
        this.fieldParts = fieldParts;
    }

    @Override
    public Object invoke(Object continuation) {
        // State and parts go to the interface's default implementation with this DAO as receiver.
        // A continuation that is not a d_2 fails the cast.
        return PaintModePaintingsStatesDao.DefaultImpls.insertPaintModePaintingStateWithPaintingFieldParts(
                dao, state, fieldParts, (d_2) continuation
        );
    }
}
