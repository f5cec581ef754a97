package com.example.painting.activities.drawingmodes.drawmode

import com.YovoGames.paintinganimals.R
import com.example.painting.click
import com.example.painting.currentScreen
import com.example.painting.drag
import com.example.painting.openFirstPicture
import com.example.painting.startApp
import com.example.painting.models.tooloption.ToolColorOption
import drawmode.DrawModePaintingFieldUIState.PaintingFieldLine
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Draw mode reached from the started app (issue 8). */
@RunWith(RobolectricTestRunner::class)
class DrawModeScreenTest {
    @Test
    fun aStrokeDrawsOneLineWithTheSelectedPencilWidth() {
        val app = startApp()
        app.click(R.id.button_draw)
        app.openFirstPicture()
        val screen = app.currentScreen() as DrawModeActivity
        // The selected multi-colour pencil draws in a colour of its own choosing, at its width.
        val pencil = screen.drawModeViewModel.activeTool.getSelectedOption() as ToolColorOption

        drag(screen.binding!!.paintingFieldView, 60f, 60f, 200f, 200f)

        val line = screen.drawModeViewModel.canvasState.value.pictureObjects.single() as PaintingFieldLine
        assertEquals(pencil.strokeWidth, (line.toolOption as ToolColorOption).strokeWidth)
    }
}
