/*
 * Checks that HistoryPath records each drawing call as an ExecutedFunction holding the method name
 * and its float arguments, and that a path built from a copied history draws the same shape.
 */
package animationcallbacks

import android.graphics.RectF
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HistoryPathTest {
    private fun bounds(path: HistoryPath) = RectF().also { path.computeBounds(it, true) }

    @Test
    fun recordsCallsAndReplaysThemWithoutRecordingAgain() {
        val drawn = HistoryPath(arrayListOf())
        drawn.moveTo(10f, 20f)
        drawn.quadTo(30f, 40f, 50f, 60f)
        assertEquals(
            listOf(
                HistoryPath.ExecutedFunction("moveTo", listOf(10f, 20f)),
                HistoryPath.ExecutedFunction("quadTo", listOf(30f, 40f, 50f, 60f))
            ),
            drawn.history
        )

        // Building from a history replays its calls without recording them again, so two entries
        // stay two.
        val replayed = HistoryPath(ArrayList(drawn.history))
        assertEquals(2, replayed.history.size)
        assertEquals(bounds(drawn), bounds(replayed))
    }
}
