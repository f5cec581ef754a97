package fireworksmode;

import com.example.painting.activities.drawingmodes.fireworksmode.FireworksModeActivity;

/**
 * Implemented by the fragment component; the screen's Hilt base casts its component to this on
 * the first attach.
 */
public interface FireworksModeInjector {
    void inject(FireworksModeActivity fireworksModeActivity);
}
