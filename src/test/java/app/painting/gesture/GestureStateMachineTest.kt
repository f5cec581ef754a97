/*
 * Drives GestureStateMachine with synthetic MotionEvents and checks how it maps touches. One
 * finger becomes draw events in picture coordinates, while two fingers change zoom and pan without
 * drawing. The machine reads and writes this test's scale and center through the lambdas it is
 * given, and records draw calls into touches, so the assertions read those fields after the
 * events.
 */
package app.painting.gesture

import android.app.Application
import android.graphics.PointF
import android.os.SystemClock
import android.view.MotionEvent
import app.painting.drawing.TouchPhase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GestureStateMachineTest {
    /**
     * Scale starts at 1 for each test; the machine writes new values back through setScaleFactor.
     */
    private var scale = 1f
    private val center = PointF(0f, 0f)
    private val touches = mutableListOf<Triple<TouchPhase, Float, Float>>()
    /**
     * The field is 1000 by 800, so its centre lies at (500, 400).
     */
    private val machine = GestureStateMachine(
        touchSlop = 8,
        getFieldWidth = { 1000 },
        getFieldHeight = { 800 },
        getScaleFactor = { scale },
        setScaleFactor = { scale = it },
        getPictureCenterPoint = { center },
        onDrawTouchEvent = { phase, x, y -> touches.add(Triple(phase, x, y)) },
        requestRedraw = {},
    )

    /**
     * Builds an event with one pointer per pair, with pointer ids 0, 1 and so on; its down time
     * and event time are the same moment.
     */
    private fun event(action: Int, vararg points: Pair<Float, Float>): MotionEvent {
        val properties = Array(points.size) { MotionEvent.PointerProperties().apply { id = it } }
        val coords = Array(points.size) { MotionEvent.PointerCoords().apply { x = points[it].first; y = points[it].second } }
        val time = SystemClock.uptimeMillis()
        return MotionEvent.obtain(time, time, action, points.size, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }

    @Test
    fun aTapDrawsAtThePicturePointUnderTheFinger() {
        // Zoomed to 2 and panned by (10, 0): view x = 500 - 1000 + 10 + 2 * picture x.
        scale = 2f
        center.set(10f, 0f)

        machine.touchHandler.handle(event(MotionEvent.ACTION_DOWN, 610f to 400f))
        machine.touchHandler.handle(event(MotionEvent.ACTION_UP, 610f to 400f))

        // Solving 610 = 500 - 1000 + 10 + 2x gives picture x = 550; y works the same way, 400 =
        // 400 - 800 + 0 + 2y, which gives 400.
        assertEquals(listOf(Triple(TouchPhase.BEGIN, 550f, 400f), Triple(TouchPhase.END, 550f, 400f)), touches)
    }

    @Test
    fun twoFingersPinchToZoomAndPanWithoutDrawing() {
        machine.touchHandler.handle(event(MotionEvent.ACTION_DOWN, 400f to 400f))
        // Shifting the index 1 into the action marks the second pointer as the one going down.
        machine.touchHandler.handle(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400f to 400f, 500f to 400f))
        machine.touchHandler.handle(event(MotionEvent.ACTION_MOVE, 350f to 420f, 550f to 420f))
        machine.touchHandler.handle(event(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 350f to 420f, 550f to 420f))
        machine.touchHandler.handle(event(MotionEvent.ACTION_UP, 350f to 420f))

        // The fingers start 100 apart and end 200 apart, so the scale doubles from 1 to 2.
        assertEquals(2f, scale, 0.001f)
        // The midpoint moves from (450, 400) to (450, 420), so the picture centre is panned by (0,
        // 20).
        assertEquals(PointF(0f, 20f), center)
        assertTrue(touches.isEmpty())
    }
}
