/*
 * Loads a fixed set of sound resources into one SoundPool at construction and plays them by
 * resource id; the map links each resource id to the pool's sample id, and release ends use of
 * both.
 */
package animationcallbacks

import android.media.AudioAttributes
import android.media.SoundPool
import androidx.fragment.app.FragmentActivity

class SoundPlayer(sounds: IntArray, context: FragmentActivity) {
    val soundPool: SoundPool

    val soundIds: LinkedHashMap<Int, Int>

    init {
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .setUsage(AudioAttributes.USAGE_GAME).build()

        this.soundPool = SoundPool.Builder().setMaxStreams(15)
            .setAudioAttributes(audioAttributes).build()

        soundIds = LinkedHashMap()

        // A duplicate resource id overwrites the earlier mapping, leaving the first loaded sample
        // unreachable.
        for (sound in sounds) {
            val soundId = soundPool.load(context, sound, 1)
            soundIds[sound] = soundId
        }
    }

    fun play(sound: Int, numberOfRepetitions: Int) {
        if (!soundIds.containsKey(sound)) {
            throw IllegalArgumentException("Sound with id: $sound is not loaded into sound pool.")
        }
        val loadedSound = soundIds.getValue(sound)
        // Plays at half volume on both channels; numberOfRepetitions is the SoundPool loop count,
        // where 0 plays once and -1 loops forever.
        soundPool.play(loadedSound, 0.5f, 0.5f, 0, numberOfRepetitions, 1f)
    }

    fun release() {
        soundPool.release()
        soundIds.clear()
    }
}
