package com.example.painting.activities.drawingmodes.drawmode

import com.YovoGames.paintinganimals.R
import com.example.painting.activities.MainActivity
import com.example.painting.click
import com.example.painting.navController
import com.example.painting.waitUntil
import com.example.painting.currentScreen
import com.example.painting.drag
import com.example.painting.openFirstPicture
import com.example.painting.startApp
import com.example.painting.models.tooloption.ToolColorOption
import drawmode.DrawModePaintingFieldUIState.PaintingFieldLine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Draw mode reached from the started app (issue 8). */
@RunWith(RobolectricTestRunner::class)
class DrawModeScreenTest {
    private fun openDrawMode(): Pair<MainActivity, DrawModeActivity> {
        val app = startApp()
        app.click(R.id.button_draw)
        app.openFirstPicture()
        return app to app.currentScreen() as DrawModeActivity
    }

    @Test
    fun theRollerCyclesTheBackgroundColourAndTheCloudClears() {
        val (app, screen) = openDrawMode()
        val canvas = screen.drawModeViewModel.canvasState
        drag(screen.binding!!.paintingFieldView, 60f, 60f, 200f, 200f)
        app.click(R.id.top_panel_button_paint_roller)
        assertEquals(1, canvas.value.selectedBackgroundColorOptionIndex)
        app.click(R.id.top_panel_button_cloud)
        assertTrue(canvas.value.pictureObjects.isEmpty())
    }

    @Test
    fun leavingAndReopeningThePictureRestoresItsLines() {
        val (app, screen) = openDrawMode()
        drag(screen.binding!!.paintingFieldView, 60f, 60f, 200f, 200f)
        app.click(R.id.top_panel_button_back)
        assertTrue(waitUntil { app.navController().currentDestination!!.id == R.id.complexPictureSelectionMenuActivity })
        app.openFirstPicture()
        val reopened = app.currentScreen() as DrawModeActivity
        assertTrue(waitUntil { reopened.drawModeViewModel.canvasState.value.pictureObjects.size == 1 })
    }

    @Test
    fun aStrokeDrawsOneLineWithTheSelectedPencilWidth() {
        val (_, screen) = openDrawMode()
        // The selected multi-colour pencil draws in a colour of its own choosing, at its width.
        val pencil = screen.drawModeViewModel.activeTool.getSelectedOption() as ToolColorOption

        drag(screen.binding!!.paintingFieldView, 60f, 60f, 200f, 200f)

        val line = screen.drawModeViewModel.canvasState.value.pictureObjects.single() as PaintingFieldLine
        assertEquals(pencil.strokeWidth, (line.toolOption as ToolColorOption).strokeWidth)
    }
}
