package com.example.painting.activities.drawingmodes.paintmode

import com.YovoGames.paintinganimals.R
import com.example.painting.activities.MainActivity
import com.example.painting.click
import com.example.painting.navController
import com.example.painting.waitUntil
import com.example.painting.currentScreen
import com.example.painting.openFirstPicture
import com.example.painting.startApp
import com.example.painting.tap
import com.example.painting.models.tooloption.ToolColorOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paintmode.ui.PaintModePaintingFieldUIState

/** Paint mode reached from the started app (issue 7). */
@RunWith(RobolectricTestRunner::class)
class PaintModeScreenTest {
    private fun openPaintMode(): Pair<MainActivity, PaintModeActivity> {
        val app = startApp()
        app.click(R.id.button_paint)
        app.openFirstPicture()
        return app to app.currentScreen() as PaintModeActivity
    }

    @Test
    fun theRollerCyclesTheBackgroundColour() {
        val (app, screen) = openPaintMode()
        val field = screen.paintModeViewModel.paintingFieldUiState
        assertEquals(0, field.value.selectedBackgroundColorOptionIndex)
        app.click(R.id.top_panel_button_paint_roller)
        assertEquals(1, field.value.selectedBackgroundColorOptionIndex)
    }

    @Test
    fun theCloudClearsThePicture() {
        val (app, screen) = openPaintMode()
        tap(screen.binding!!.paintingFieldView, 85f, 140f)
        assertEquals(1, screen.paintModeViewModel.paintingFieldUiState.value.pictureObjects.size)
        app.click(R.id.top_panel_button_cloud)
        assertTrue(screen.paintModeViewModel.paintingFieldUiState.value.pictureObjects.isEmpty())
    }

    @Test
    fun leavingAndReopeningThePictureRestoresItsFills() {
        val (app, screen) = openPaintMode()
        tap(screen.binding!!.paintingFieldView, 85f, 140f)
        val fills = screen.paintModeViewModel.paintingFieldUiState.value.pictureObjects
        app.click(R.id.top_panel_button_back)
        assertTrue(waitUntil { app.navController().currentDestination!!.id == R.id.complexPictureSelectionMenuActivity })
        app.openFirstPicture()
        val reopened = app.currentScreen() as PaintModeActivity
        // A fill is stored as its place and colour.
        fun List<Any>.placesAndColours() = map { it as PaintModePaintingFieldUIState.PaintingFieldPartFill }
            .map { it.position to (it.toolOption as ToolColorOption).color }
        assertTrue(waitUntil {
            reopened.paintModeViewModel.paintingFieldUiState.value.pictureObjects.placesAndColours() == fills.placesAndColours()
        })
    }

    @Test
    fun aTapFillsThePartWithTheSelectedTube() {
        val (_, screen) = openPaintMode()
        val tube = screen.paintModeViewModel.selectedOptionsItem().getSelectedOption() as ToolColorOption

        tap(screen.binding!!.paintingFieldView, 85f, 140f)

        val fill = screen.paintModeViewModel.paintingFieldUiState.value.pictureObjects.single()
            as PaintModePaintingFieldUIState.PaintingFieldPartFill
        assertEquals(tube.color, (fill.toolOption as ToolColorOption).color)
    }
}
