/*
 * Keeps one looping MediaPlayer for background music at volume 0.3. The player is built in
 * onCreate and released in onDestroy, and clients reach the service through the binder from
 * onBind. Nothing here starts playback. After an error the player is rebuilt unstarted, so a
 * caller has to start it again.
 */
package com.example.painting

import android.app.Service
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Binder
import android.os.IBinder
import com.YovoGames.paintinganimals.R

class BackgroundMusicService : Service(), MediaPlayer.OnErrorListener {

    val binder = BackgroundMusicBinder()

    var mediaPlayer: MediaPlayer? = null

    inner class BackgroundMusicBinder : Binder() {
        val musicService: BackgroundMusicService
            get() = this@BackgroundMusicService
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        preparePlayer()
    }

    override fun onDestroy() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * Returning true marks the error as handled, so the player does not also report completion.
     */
    override fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
        preparePlayer()
        return true
    }

    fun preparePlayer() {
        // Releasing the old player first means at most one player is held.
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer.create(this, R.raw.background_music).also { mediaPlayer ->
            mediaPlayer.setVolume(.3f, .3f)
            mediaPlayer.isLooping = true
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_GAME).build()
            )
            mediaPlayer.setOnErrorListener(this)
        }
    }
}
