package app.drawmode.db;

import kotlin.coroutines.Continuation;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

// Transaction block that saves a painting state together with its stickers, field lines and path elements
public final class SavePaintingStateLambda implements Function1 {
    public final PaintingStateDao dao;
    public final DrawModePaintingState paintingState;
    public final List stickers;
    public final Map pathElementsByLine;

    /**
     * The list and map are kept by reference, so changes the caller makes before the block runs
     * are seen.
     */
    public SavePaintingStateLambda(PaintingStateDao dao, DrawModePaintingState paintingState, ArrayList stickers, LinkedHashMap pathElementsByLine) {
        this.dao = dao;
        this.paintingState = paintingState;
        this.stickers = stickers;
        this.pathElementsByLine = pathElementsByLine;
    }

    /**
     * The argument is the continuation supplied by whoever runs this block. The state, stickers and
     * elements captured at construction are passed with it to the default insert implementation,
     * so all three are saved by one call.
     */
    @Override
    public final Object invoke(Object arg) {
        Continuation continuation = (Continuation) arg;
        PaintingStateDao dao = this.dao;
        List stickers = this.stickers;
        Map pathElementsByLine = this.pathElementsByLine;
        return DrawModePaintingsStatesDao.DefaultImpls.insertPaintingStateWithParts(dao, this.paintingState, (ArrayList) stickers, (LinkedHashMap) pathElementsByLine, continuation);
    }
}
