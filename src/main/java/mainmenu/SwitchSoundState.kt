package mainmenu

import com.example.painting.activities.mainmenu.MainMenuViewModel
import kotlinx.coroutines.flow.first

/**
 * The main menu's sound button: turns the stored sound setting over. The menu's icon and the music
 * follow the stored value.
 */
internal suspend fun MainMenuViewModel.switchSoundState() {
    val soundActive = repository.soundActiveFlow.first()
    repository.setSoundActive(!soundActive)
}
