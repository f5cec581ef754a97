package com.example.painting.activities.complexpictureselectionmenu

import com.YovoGames.paintinganimals.R
import com.example.painting.click
import com.example.painting.navController
import com.example.painting.openFirstPicture
import com.example.painting.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The picture menu opened from the started app's main menu (issue 6). */
@RunWith(RobolectricTestRunner::class)
class PictureMenuScreenTest {
    private fun openedFrom(modeButton: Int): Pair<Int, Int> {
        val app = startApp()
        app.click(modeButton)
        app.openFirstPicture()
        val entry = app.navController().currentBackStackEntry!!
        return entry.destination.id to entry.arguments!!.getInt("picture_id_extra_key")
    }

    @Test
    fun aPictureOfThePaintMenuOpensInPaintMode() {
        val (screen, pictureId) = openedFrom(R.id.button_paint)
        assertEquals(R.id.paintModeActivity, screen)
        assertNotEquals(0, pictureId)
    }

    @Test
    fun aPictureOfTheDrawMenuOpensInDrawMode() {
        val (screen, pictureId) = openedFrom(R.id.button_draw)
        assertEquals(R.id.drawModeActivity, screen)
        assertNotEquals(0, pictureId)
    }
}
