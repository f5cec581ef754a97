import android.app.Activity
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File

/**
 * The app's start under Robolectric, its host here: launches the manifest's launcher activity with the
 * manifest's Application on a landscape screen (the manifest runs every activity in landscape, which a
 * device applies and Robolectric does not), lets the main looper run, and writes the window to target/start.png.
 * Not part of the test suite: `mvn -B test -Pstart` runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
class StartApp {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        // Robolectric binds no service by itself: the music service that the activity binds is made
        // here and handed to that binding, as a device would (its player knows any sound).
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val music = Intent().setClassName(context, "com.example.painting.BackgroundMusicService")
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(music.component!!.className) as Class<Service>, music).create().get()
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(music, music.component, service.onBind(music))
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val window = activity.window.decorView
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        val png = File(System.getProperty("start.png", "target/start.png"))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Started ${launcher.name}; its window is in $png")
    }
}
