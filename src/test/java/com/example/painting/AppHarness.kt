package com.example.painting

import android.app.Service
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/**
 * Starts the app as its launcher does (the manifest's Application and MainActivity), with the music
 * service bound the way a device binds it, and lets the main looper run.
 */
fun startApp(): MainActivity {
    val context = RuntimeEnvironment.getApplication()
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
    val music = Intent(context, BackgroundMusicService::class.java)
    val service: Service = Robolectric.buildService(BackgroundMusicService::class.java, music).create().get()
    shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(music, music.component, service.onBind(music))
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    idle()
    return activity
}

/** Runs the main looper for [seconds], long enough for click and panel animations to end. */
fun idle(seconds: Long = 3) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
}

fun MainActivity.navController(): NavController =
    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

fun MainActivity.currentScreen(): Fragment =
    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

/** Clicks the view [id] of the screen on show and lets the looper run. */
fun MainActivity.click(id: Int, seconds: Long = 3) {
    currentScreen().requireView().findViewById<android.view.View>(id).performClick()
    idle(seconds)
}
