/*
 * Checks FirebaseEventLogger through Robolectric's log. Events logged before init are dropped.
 * After init, each call's values are built into the event name, and the names are cut from each
 * message between "name=" and the next comma.
 */
package analytics

import android.app.Activity
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

// A plain activity stands in for MainActivity, which calls init in the app.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirebaseEventLoggerTest {
    // The Firebase Analytics stand-in writes one "FA" log line per event.
    private fun loggedEvents() = ShadowLog.getLogsForTag("FA").map { it.msg }

    @Test
    fun dropsEventsBeforeInitThenPutsTheirValuesIntoTheEventNames() {
        val logger = FirebaseEventLogger()
        // init has not run yet, so this event never reaches the log.
        logger.logPaintOpened()
        assertEquals(emptyList<String>(), loggedEvents())

        logger.init(Robolectric.buildActivity(Activity::class.java).get())
        logger.logContentSelected("animals", "cat")
        // The picture number goes after the mode, giving select_picture_Draw_3_cat.
        logger.logPictureSelected(3, "Draw", "cat")
        logger.logGameModeDuration(150, "draw")
        logger.logUniqueContentTwo("PAINT")

        // For example, a message containing name=select_content_animals_cat, yields
        // select_content_animals_cat.
        val names = loggedEvents().map { it.substringAfter("name=").substringBefore(",") }
        assertEquals(
            listOf(
                "select_content_animals_cat",
                "select_picture_Draw_3_cat",
                "game_mode_draw_duration",
                "select_content_unique_two"
            ),
            names
        )
        // 150 s are 2.5 minutes, kept as whole minutes.
        assertTrue(loggedEvents()[2], loggedEvents()[2].contains("value=2}"))
        // The value passed to logUniqueContentTwo is sent as item_id, not as part of the name.
        assertTrue(loggedEvents()[3], loggedEvents()[3].contains("item_id=PAINT"))
    }
}
