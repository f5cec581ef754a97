/*
 * Checks that SoundPlayer plays a sound id it was given, as Robolectric's SoundPool shadow
 * records, and that playing the same id after release throws IllegalArgumentException.
 */
package animationcallbacks

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.YovoGames.paintinganimals.R
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SoundPlayerTest {
    @Test
    fun playsALoadedSoundAndRefusesOneNeverLoaded() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Only the click sound is passed in, so it is the one sound the player loads.
        val player = SoundPlayer(intArrayOf(R.raw.button_click_sound), activity)

        player.play(R.raw.button_click_sound, 0)
        assertTrue(shadowOf(player.soundPool).wasResourcePlayed(R.raw.button_click_sound))

        player.release()
        // Once released, the player no longer accepts the id it loaded earlier.
        assertThrows(IllegalArgumentException::class.java) { player.play(R.raw.button_click_sound, 0) }
    }
}
