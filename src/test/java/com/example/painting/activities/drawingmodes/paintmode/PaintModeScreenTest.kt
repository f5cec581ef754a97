package com.example.painting.activities.drawingmodes.paintmode

import com.YovoGames.paintinganimals.R
import com.example.painting.click
import com.example.painting.currentScreen
import com.example.painting.openFirstPicture
import com.example.painting.startApp
import com.example.painting.tap
import com.example.painting.models.tooloption.ToolColorOption
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paintmode.ui.PaintModePaintingFieldUIState

/** Paint mode reached from the started app (issue 7). */
@RunWith(RobolectricTestRunner::class)
class PaintModeScreenTest {
    @Test
    fun aTapFillsThePartWithTheSelectedTube() {
        val app = startApp()
        app.click(R.id.button_paint)
        app.openFirstPicture()
        val screen = app.currentScreen() as PaintModeActivity
        val tube = screen.paintModeViewModel.selectedOptionsItem().getSelectedOption() as ToolColorOption

        tap(screen.binding!!.paintingFieldView, 85f, 140f)

        val fill = screen.paintModeViewModel.paintingFieldUiState.value.pictureObjects.single()
            as PaintModePaintingFieldUIState.PaintingFieldPartFill
        assertEquals(tube.color, (fill.toolOption as ToolColorOption).color)
    }
}
