package com.example.painting

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.fragment.NavHostFragment
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.MainActivity
import com.example.painting.activities.drawingmodes.paintmode.PaintModeActivity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import animationcallbacks.SoundPlayer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/** The music service of the app that startApp started. */
lateinit var musicService: BackgroundMusicService

/** The controller of the activity that startApp started. */
lateinit var appController: ActivityController<MainActivity>

/**
 * Pauses and resumes the app without stopping it, as a dialog-themed activity over it does; tells
 * whether the sound player that [screen] held before was released (its sounds cleared) for the new one.
 */
fun pauseAndResumeReleasesTheEarlierSoundPlayerOf(screen: Fragment): Boolean {
    val field = screen.javaClass.declaredFields.single { it.type == SoundPlayer::class.java }.apply { isAccessible = true }
    val earlier = field.get(screen) as SoundPlayer
    appController.pause().resume()
    idle()
    return earlier.soundIds.isEmpty() && field.get(screen) !== earlier
}

/**
 * Starts the app as its launcher does (the manifest's Application and MainActivity), with the music
 * service bound the way a device binds it, and lets the main looper run.
 */
fun startApp(): MainActivity {
    val context = RuntimeEnvironment.getApplication()
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
    val music = Intent(context, BackgroundMusicService::class.java)
    val service = Robolectric.buildService(BackgroundMusicService::class.java, music).create().get()
    musicService = service
    shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(music, music.component, service.onBind(music))
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    appController = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    val activity = appController.get()
    (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.registerFragmentLifecycleCallbacks(DropAnimationsOfDestroyedViews, false)
    idle()
    return activity
}

/** Runs the main looper for [seconds], long enough for click and panel animations to end. */
fun idle(seconds: Long = 3) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
}

/**
 * Runs the main looper until [condition] holds; stores answer on their own threads, so on a busy
 * machine it gives up only after ten seconds of real time (and 100 looper steps).
 */
fun waitUntil(condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 10_000
    var tries = 0
    while (tries++ < 100 || System.currentTimeMillis() < end) {
        if (condition()) return true
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
    return condition()
}

fun MainActivity.navController(): NavController =
    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

fun MainActivity.currentScreen(): Fragment =
    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

/** Clicks the view [id] of the screen on show and lets the looper run. */
fun MainActivity.click(id: Int, seconds: Long = 3) {
    clickView(currentScreen().requireView().findViewById(id), seconds)
}

/** Opens the first picture shown in the picture menu (the paint or draw menu). */
fun MainActivity.openFirstPicture() {
    var card: View? = null
    waitUntil {
        val categories = currentScreen().requireView().findViewById<RecyclerView>(R.id.pictures_categories_recycler_view)
        categories.requestLayout()
        idle(1)
        card = (0 until categories.childCount)
            .mapNotNull { categories.getChildAt(it).findViewById<RecyclerView>(R.id.pictures_recycler_view) }
            .firstOrNull { it.childCount > 0 }?.getChildAt(0)?.findViewById(R.id.card)
        card != null
    }
    val menu = currentScreen()
    clickView(card!!, 5)
    waitUntil { currentScreen() !== menu && currentScreen().view != null }
}

/**
 * Paints a part of the first picture of paint mode and saves it with the save (gallery) button, once the
 * tab's arrow has brought back the top panel that the touch hid; returns the paint screen once the
 * picture is saved.
 */
fun MainActivity.paintAndSavePicture(): PaintModeActivity {
    click(R.id.button_paint)
    openFirstPicture()
    val screen = currentScreen() as PaintModeActivity
    tap(screen.binding!!.paintingFieldView, 85f, 140f)
    click(R.id.arrowImage)
    click(R.id.top_panel_button_gallery)
    waitUntil { screen.paintModeViewModel.drawingModeUiState.value.pictureSaveState == 3 }
    return screen
}

/** A finger's stroke on [view] from ([x], [y]) to ([x2], [y2]) in ten moves. */
fun drag(view: View, x: Float, y: Float, x2: Float, y2: Float) {
    val time = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    for (i in 1..10) {
        val f = i / 10f
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20L * i, MotionEvent.ACTION_MOVE, x + (x2 - x) * f, y + (y2 - y) * f, 0))
    }
    view.dispatchTouchEvent(MotionEvent.obtain(time, time + 250, MotionEvent.ACTION_UP, x2, y2, 0))
    idle(1)
}

/** A finger's tap on [view] at ([x], [y]). */
fun tap(view: View, x: Float, y: Float) {
    val time = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    idle(1)
}

/**
 * Clicks [view] as a user can: it fails for a view that is not shown, lies outside the window, or sits
 * in a parent scaled to nothing (the visible rectangle takes in each parent's translation and scale).
 */
fun clickView(view: View, seconds: Long = 3) {
    check(view.isShown && view.getGlobalVisibleRect(Rect())) { "${view.resources.getResourceName(view.id)} is out of a user's reach" }
    view.performClick()
    idle(seconds)
}

/**
 * A screen that is left is no longer drawn on a device, so animations still running on its views
 * never end; Robolectric would run them on to their end listeners. Their listeners are dropped
 * when the screen pauses.
 */
private object DropAnimationsOfDestroyedViews : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        f.view?.let(::dropAnimations)
    }

    private fun dropAnimations(view: View) {
        view.animation?.setAnimationListener(null)
        view.animation = null
        if (view is ViewGroup) for (i in 0 until view.childCount) dropAnimations(view.getChildAt(i))
    }
}

/**
 * Two fingers on [view] around ([x], [y]), side by side [from] pixels apart, spread (or closed) to
 * [to] pixels apart in ten moves, then lifted.
 */
fun pinch(view: View, x: Float, y: Float, from: Float, to: Float) {
    val time = SystemClock.uptimeMillis()
    fun fingers(action: Int, at: Long, apart: Float, count: Int): MotionEvent {
        val ids = Array(count) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val places = Array(count) { MotionEvent.PointerCoords().apply { this.x = x + (it - 0.5f) * apart; this.y = y } }
        return MotionEvent.obtain(time, at, action, count, ids, places, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }
    val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
    view.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, time, from, 1))
    view.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN or second, time + 10, from, 2))
    for (i in 1..10) view.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, time + 10 + 20L * i, from + (to - from) * i / 10f, 2))
    view.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP or second, time + 230, to, 2))
    view.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, time + 240, to, 1))
    idle(1)
}
