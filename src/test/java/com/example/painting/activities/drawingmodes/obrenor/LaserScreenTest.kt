package com.example.painting.activities.drawingmodes.obrenor

import com.YovoGames.paintinganimals.R
import com.example.painting.click
import com.example.painting.currentScreen
import com.example.painting.drag
import com.example.painting.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Laser mode reached from the started app (issue 10). */
@RunWith(RobolectricTestRunner::class)
class LaserScreenTest {
    @Test
    fun aStrokeDrawsOneLaserLine() {
        val app = startApp()
        app.click(R.id.button_laser)
        val screen = app.currentScreen() as ObreNorActivity

        drag(screen.binding!!.paintingFieldView, 60f, 60f, 200f, 200f)

        assertEquals(1, screen.obreNorViewModel.paintingState.value.pictureObjects.size)
    }
}
