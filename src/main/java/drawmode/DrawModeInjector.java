package drawmode;

import com.example.painting.activities.drawingmodes.drawmode.DrawModeActivity;

/**
 * Implemented by the fragment component; the screen's Hilt base casts its component to this on
 * the first attach.
 */
public interface DrawModeInjector {
    void inject(DrawModeActivity drawModeActivity);
}
