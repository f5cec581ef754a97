package mainmenu;

import com.example.painting.activities.mainmenu.MainMenuActivity;

/**
 * Implemented by the fragment component; the screen's Hilt base casts its component to this on
 * the first attach.
 */
public interface MainMenuInjector {
    void inject(MainMenuActivity mainMenuActivity);
}
