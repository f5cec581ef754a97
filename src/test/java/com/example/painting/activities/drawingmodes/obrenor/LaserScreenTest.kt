/*
 * Opens laser mode on a landscape screen, where the main menu has a Laser button. It checks the
 * laser colours, the multi-colour laser, the eraser, the shape trail, width options, the roller
 * and cloud, saving and back. `stroke` drags diagonally from (60, 60) to (300, 300) in raw field
 * pixels, and most checks read the last object of the painting field's state. `tool` looks a laser
 * up by id, and `single` throws unless exactly one tool has that id. The eraser test also renders
 * the field into a bitmap, which native graphics mode makes meaningful.
 */
package com.example.painting.activities.drawingmodes.obrenor

import com.example.painting.pauseAndResumeReleasesTheEarlierSoundPlayerOf
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.laser.ui.PaintingFieldUiState.PaintingFieldLaserShape
import app.laser.ui.PaintingFieldUiState.PaintingFieldLine
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.MainActivity
import com.example.painting.click
import com.example.painting.clickView
import com.example.painting.currentScreen
import com.example.painting.drag
import com.example.painting.navController
import com.example.painting.startApp
import com.example.painting.waitUntil
import com.example.painting.models.tooloption.ToolColorOption
import com.example.painting.models.tooloption.ToolShapeOption
import drawing.ui.ToolType
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Laser mode reached from the started app, on the manifest's landscape screen, where the main menu's Laser button shows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
class LaserScreenTest {
    private fun openLaser(): Pair<MainActivity, ObreNorActivity> {
        val app = startApp()
        app.click(R.id.button_laser)
        // The cast fails if the Laser button does not lead straight to this screen.
        return app to app.currentScreen() as ObreNorActivity
    }

    @Test
    fun aResumeWithoutStopReleasesTheEarlierSoundPlayer() {
        val (_, screen) = openLaser()
        assertTrue(pauseAndResumeReleasesTheEarlierSoundPlayerOf(screen))
    }

    /**
     * The diagonal passes through field pixel (180, 180), the point the eraser test samples.
     */
    private fun ObreNorActivity.stroke() = drag(binding!!.paintingFieldView, 60f, 60f, 300f, 300f)

    private fun ObreNorActivity.lastObject() = obreNorViewModel.paintingFieldState.value.pictureObjects.last()

    private fun ObreNorActivity.tool(id: String) = obreNorViewModel.laserState.value.tools.single { it.id == id }

    @Test
    fun aLaserColourDrawsALineInThatColour() {
        val (_, screen) = openLaser()
        clickView(screen.requireView().findViewById(R.id.laser_mode_lasers_selection_view_pager_item_button_laser_red))
        screen.stroke()
        // Read after the click, so this is the option the red laser applies.
        val red = screen.tool("red_laser").getSelectedOption() as ToolColorOption
        assertEquals(red.color, ((screen.lastObject() as PaintingFieldLine).toolOption as ToolColorOption).color)
    }

    @Test
    fun multiColourDrawsInOneOfTheLaserColours() {
        val (_, screen) = openLaser()
        assertTrue(screen.tool("multi_color_laser").selected)
        screen.stroke()
        // Multi-colour must draw with one of the ints in laser_tools_colors.
        val colours = screen.resources.getIntArray(R.array.laser_tools_colors).toList()
        assertTrue(((screen.lastObject() as PaintingFieldLine).toolOption as ToolColorOption).color in colours)
    }

    @Test
    fun theEraserErasesALine() {
        val (_, screen) = openLaser()
        val field = screen.binding!!.paintingFieldView
        // Renders the field again on each call and returns the pixel at (180, 180), on the
        // stroke's path.
        fun pixelOnTheLine(): Int {
            val bitmap = Bitmap.createBitmap(field.width, field.height, Bitmap.Config.ARGB_8888)
            field.draw(Canvas(bitmap))
            return bitmap.getPixel(180, 180)
        }
        val background = pixelOnTheLine()
        screen.stroke()
        assertTrue(pixelOnTheLine() != background)

        clickView(screen.requireView().findViewById(R.id.laser_mode_lasers_selection_view_pager_item_button_eraser))
        // The eraser follows exactly the same diagonal as the line it should remove.
        screen.stroke()

        // The eraser's stroke is itself added as the newest object, with tool type 1.
        assertEquals(1, screen.lastObject().toolType)
        assertEquals(background, pixelOnTheLine())
    }

    @Test
    fun theShapesPageLeavesATrailOfTheChosenShape() {
        val (_, screen) = openLaser()
        // Page 0 is the shapes page. The idle lets the page change update the selected tool type
        // before it is asserted.
        screen.binding!!.toolSelectionPanelViewPager.setCurrentItem(0, false)
        com.example.painting.idle()
        assertEquals(ToolType.LaserShapes, screen.obreNorViewModel.toolStateFlow.value.selectedToolType)
        clickView(screen.requireView().findViewById(R.id.laser_mode_shapes_selection_view_pager_item_button_stars))

        screen.stroke()

        val trail = screen.lastObject() as PaintingFieldLaserShape
        val stars = (screen.obreNorViewModel.shapeState.value.selectedTool.getSelectedOption() as ToolShapeOption).shapes
        // A drag of this length must leave more than one shape part.
        assertTrue(trail.parts.size > 1)
        // Each part's back drawable must be the first drawable of one of the selected option's
        // shape pairs.
        assertTrue(trail.parts.all { part -> stars.any { it.first == part.laserShapeBackDrawableId } })
    }

    @Test
    fun aLaserWithSeveralWidthsOpensItsOptionsAndAnOptionIsApplied() {
        val (_, screen) = openLaser()
        clickView(screen.requireView().findViewById(R.id.laser_mode_lasers_selection_view_pager_item_button_laser_green))
        // Picking a laser with several widths opens its option panel, which reads as state 1.
        assertEquals(1, screen.obreNorViewModel.selectedToolOptionsStateFlow.value.currentState)

        clickView(screen.requireView().findViewById(R.id.draw_mode_tool_option_button_color_3))

        // The colour_3 button selects option index 2, and the next stroke carries that option's 22
        // px width.
        assertEquals(2, screen.tool("green_laser").selectedOptionIndex)
        screen.stroke()
        assertEquals(22f, ((screen.lastObject() as PaintingFieldLine).toolOption as ToolColorOption).strokeWidth)
    }

    @Test
    fun theRollerClearsTheDrawingAndTheCloudTogglesTheRain() {
        val (app, screen) = openLaser()
        screen.stroke()
        app.click(R.id.top_panel_button_paint_roller)
        // In laser mode the roller empties the drawing. This differs from draw mode, where the
        // roller changes the background.
        assertTrue(screen.obreNorViewModel.paintingFieldState.value.pictureObjects.isEmpty())

        val rain = screen.binding!!.rainAnimationView
        val before = rain.visibility
        app.click(R.id.top_panel_button_cloud)
        // The cloud toggles the rain view's visibility, so a second press must restore the
        // original value.
        assertTrue(rain.visibility != before)
        app.click(R.id.top_panel_button_cloud)
        assertEquals(before, rain.visibility)
    }

    @Test
    fun theGalleryButtonSavesAPictureThenOpensTheGallery() {
        val (app, screen) = openLaser()
        val gallery = File(screen.requireContext().filesDir, "pictures")
        screen.stroke()

        app.click(R.id.top_panel_button_gallery)
        assertTrue(waitUntil { screen.obreNorViewModel.drawModeStateFlow.value.pictureSaveState == 3 })
        // Exactly one file in files/pictures after the save state reaches 3; a missing folder
        // counts as none.
        assertEquals(1, gallery.listFiles()?.size ?: 0)

        app.click(R.id.top_panel_button_gallery)
        assertTrue(waitUntil { app.navController().currentDestination!!.id == R.id.galleryActivity })
    }

    @Test
    fun backReturnsToTheMainMenu() {
        val (app, _) = openLaser()
        app.click(R.id.top_panel_button_back)
        assertTrue(waitUntil { app.navController().currentDestination!!.id == R.id.mainMenuActivity })
        // Back in the main menu, the Laser button exists under this landscape configuration.
        assertTrue(app.currentScreen().requireView().findViewById<View>(R.id.button_laser) != null)
    }
}
