package app.painting.db;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

// Runs the DAO interface's default implementation; PaintingDao wraps it in a transaction
public final class ReplaceFieldPartsFunction implements Function1 {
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
        // A continuation that is not a Continuation fails the cast.
        return PaintModePaintingsStatesDao.DefaultImpls.insertPaintModePaintingStateWithPaintingFieldParts(
                dao, state, (ArrayList) fieldParts, (Continuation) continuation
        );
    }
}
