package com.example.painting.activities.drawingmodes.fireworksmode

import com.YovoGames.paintinganimals.R
import com.example.painting.click
import com.example.painting.currentScreen
import com.example.painting.drag
import com.example.painting.startApp
import fireworks.FireworksModePaintingFieldUIState.PaintingFieldFirework
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Fireworks mode reached from the started app (issue 9). */
@RunWith(RobolectricTestRunner::class)
class FireworksScreenTest {
    @Test
    fun theRollerCyclesTheBackgroundColourAndTheCloudClears() {
        val app = startApp()
        app.click(R.id.button_firework)
        val screen = app.currentScreen() as FireworksModeActivity
        val field = screen.viewModel.fireworksUiStateFlow
        drag(screen.binding!!.paintingFieldView, 60f, 300f, 200f, 100f)
        app.click(R.id.top_panel_button_paint_roller)
        assertEquals(1, field.value.selectedBackgroundColorOptionIndex)
        app.click(R.id.top_panel_button_cloud)
        assertTrue(field.value.pictureObjects.isEmpty())
    }

    @Test
    fun aStrokeLaunchesOneFirework() {
        val app = startApp()
        app.click(R.id.button_firework)
        val screen = app.currentScreen() as FireworksModeActivity

        drag(screen.binding!!.paintingFieldView, 60f, 300f, 200f, 100f)

        val objects = screen.viewModel.fireworksUiStateFlow.value.pictureObjects
        assertEquals(1, objects.filterIsInstance<PaintingFieldFirework>().size)
    }
}
