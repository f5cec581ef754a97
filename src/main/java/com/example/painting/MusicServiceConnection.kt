/*
 * Records whether the music service is bound. On connecting, it aligns playback with
 * isMusicEnabled as read at that moment: it starts a player that is not playing when music is
 * enabled, and pauses a playing one when it is disabled.
 */
package com.example.painting

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

class MusicServiceConnection(
    val isMusicEnabled: () -> Boolean
) : ServiceConnection {
    lateinit var backgroundMusicService: BackgroundMusicService
    var bound = false

    override fun onServiceConnected(className: ComponentName, service: IBinder) {
        backgroundMusicService = (service as BackgroundMusicService.BackgroundMusicBinder).musicService
        bound = true
        if (isMusicEnabled()) {
            // Comparing with false or true skips the call when mediaPlayer is null.
            if (backgroundMusicService.mediaPlayer?.isPlaying == false) {
                backgroundMusicService.mediaPlayer?.start()
            }
        } else if (backgroundMusicService.mediaPlayer?.isPlaying == true) {
            backgroundMusicService.mediaPlayer?.pause()
        }
    }

    override fun onServiceDisconnected(className: ComponentName) {
        bound = false
    }
}
