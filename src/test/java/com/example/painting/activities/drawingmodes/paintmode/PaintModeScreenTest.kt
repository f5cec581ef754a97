package com.example.painting.activities.drawingmodes.paintmode

import com.example.painting.pauseAndResumeReleasesTheEarlierSoundPlayerOf
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.MainActivity
import com.example.painting.click
import com.example.painting.clickView
import com.example.painting.drag
import com.example.painting.pinch
import com.example.painting.navController
import com.example.painting.waitUntil
import com.example.painting.currentScreen
import com.example.painting.openFirstPicture
import com.example.painting.startApp
import com.example.painting.tap
import com.example.painting.models.tooloption.ToolColorOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import paintmode.ui.PaintModePaintingFieldUIState
import paintmode.ui.PaintModePaintingFieldUIState.PaintingFieldSticker

/** Paint mode reached from the started app. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaintModeScreenTest {
    private fun openPaintMode(): Pair<MainActivity, PaintModeActivity> {
        val app = startApp()
        app.click(R.id.button_paint)
        app.openFirstPicture()
        val screen = app.currentScreen() as PaintModeActivity
        waitUntil { screen.paintModeViewModel.paintingFieldUiState.value.let { it.picture != null && it.pictureParts.isNotEmpty() } }
        return app to screen
    }

    private val PaintModeActivity.field get() = binding!!.paintingFieldView

    @Test
    fun aResumeWithoutStopReleasesTheEarlierSoundPlayer() {
        val (_, screen) = openPaintMode()
        assertTrue(pauseAndResumeReleasesTheEarlierSoundPlayerOf(screen))
    }

    /** A point of the first picture (600 x 600, res/values/data.xml) on the field, drawn at field width per picture width. */
    private fun PaintModeActivity.at(x: Float, y: Float) = field.width / 600f * x to field.width / 600f * y

    /**
     * The centre of the kitten's part 1, 2 or 3 on the field: circles around (300, 400) and (300, 160)
     * and the bar across 540 to 600.
     */
    private fun PaintModeActivity.centreOfPart(part: Int) = at(300f, listOf(400f, 160f, 570f)[part - 1])

    private fun PaintModeActivity.tapPart(part: Int) = centreOfPart(part).let { (x, y) -> tap(field, x, y) }

    private fun PaintModeActivity.colourAt(point: Pair<Float, Float>): Int {
        val bitmap = Bitmap.createBitmap(field.width, field.height, Bitmap.Config.ARGB_8888)
        field.draw(Canvas(bitmap))
        return bitmap.getPixel(point.first.toInt(), point.second.toInt())
    }

    private fun PaintModeActivity.colourOfPart(part: Int) = colourAt(centreOfPart(part))

    private fun PaintModeActivity.clickButton(id: Int) = clickView(requireView().findViewById(id))

    private fun PaintModeActivity.selectedColour() =
        (paintModeViewModel.selectedOptionsItem().getSelectedOption() as ToolColorOption).color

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
        app.click(R.id.arrowImage)
        app.click(R.id.top_panel_button_cloud)
        assertTrue(screen.paintModeViewModel.paintingFieldUiState.value.pictureObjects.isEmpty())
    }

    /**
     * A touch of the field slides the top panel out of the window; the tab's arrow brings it back, so
     * that Save keeps the picture in the gallery, and hides it again.
     */
    @Test
    fun afterATouchTheTabsArrowBringsBackTheTopPanelAndSaveKeepsThePicture() {
        val (app, screen) = openPaintMode()
        val save = screen.requireView().findViewById<View>(R.id.top_panel_button_gallery)
        screen.tapPart(1)
        assertFalse(save.getGlobalVisibleRect(Rect()))
        app.click(R.id.arrowImage)
        assertTrue(save.getGlobalVisibleRect(Rect()))
        app.click(R.id.top_panel_button_gallery)
        assertTrue(waitUntil { screen.paintModeViewModel.drawingModeUiState.value.pictureSaveState == 3 })
        val saved = runBlocking { screen.userSaveRepository.storage.database.savedPictureDao().getAll() }.single()
        assertTrue(File(saved.savedPictureFilePath).exists())
        app.click(R.id.arrowImage)
        // The panel's collector may still be reading the saved picture's path for the reminder (on the
        // database's thread) when the arrow is tapped; it takes the new state once that read ends.
        assertTrue(waitUntil { !save.getGlobalVisibleRect(Rect()) })
    }

    @Test
    fun leavingAndReopeningThePictureRestoresItsFills() {
        val (app, screen) = openPaintMode()
        tap(screen.binding!!.paintingFieldView, 85f, 140f)
        val fills = screen.paintModeViewModel.paintingFieldUiState.value.pictureObjects
        app.click(R.id.arrowImage)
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
    fun thePictureOpensWithItsOutlineOnTopAndATapInsideFillsThePartWithTheSelectedTube() {
        val (_, screen) = openPaintMode()
        assertEquals(R.array.picture_kitten, screen.paintModeViewModel.paintingFieldUiState.value.picture!!.id)
        assertEquals(listOf(0, 1, 2, 3), screen.paintModeViewModel.paintingFieldUiState.value.pictureParts.map { it.id })
        // The body's left edge, on the outline (the last part).
        assertEquals(Color.BLACK, screen.colourAt(screen.at(150f, 400f)))
        screen.clickButton(R.id.paint_mode_tubes_selection_view_pager_item_button_tube_red)
        // Choosing the tube hid the tool type panel, so the field has grown.
        val edge = screen.at(150f, 400f)
        val tube = screen.paintModeViewModel.selectedOptionsItem().getSelectedOption() as ToolColorOption

        screen.tapPart(1)

        val fill = screen.paintModeViewModel.paintingFieldUiState.value.pictureObjects.single()
            as PaintModePaintingFieldUIState.PaintingFieldPartFill
        assertEquals(tube.color, (fill.toolOption as ToolColorOption).color)
        assertEquals(tube.color, screen.colourOfPart(1))
        assertEquals(Color.BLACK, screen.colourAt(edge))
    }

    /** On the manifest's landscape screen the field keeps the picture's shape, and the whole outline shows in the window. */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    fun theWholePictureShowsOnTheLandscapeScreen() {
        val (app, screen) = openPaintMode()
        val window = app.window.decorView
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        val origin = IntArray(2).also { field -> screen.field.getLocationInWindow(field) }
        // The head's top edge and the bar's bottom edge: the outline's highest and lowest lines, thinner than
        // two pixels here, so one of the pixel rows around each is black or nearly so.
        for ((x, y) in listOf(screen.at(300f, 60f), screen.at(300f, 597f))) {
            val rows = (-1..1).map { bitmap.getPixel(origin[0] + x.toInt(), origin[1] + y.toInt() + it) }
            assertTrue(rows.any { Color.red(it) < 0x40 && Color.green(it) < 0x40 && Color.blue(it) < 0x40 })
        }
        assertEquals(screen.field.width, screen.field.height)
    }

    @Test
    fun theEraserRestoresAFilledPartAndMultiColourPaintsAPartInItsOwnColour() {
        val (_, screen) = openPaintMode()
        val field = screen.paintModeViewModel.paintingFieldUiState.value
        val background = field.backgroundColorOptions[field.selectedBackgroundColorOptionIndex].color
        screen.clickButton(R.id.paint_mode_tubes_selection_view_pager_item_button_tube_red)
        screen.tapPart(1)
        assertEquals(screen.selectedColour(), screen.colourOfPart(1))

        screen.clickButton(R.id.paint_mode_tubes_selection_view_pager_item_button_eraser)
        screen.tapPart(1)
        assertEquals(background, screen.colourOfPart(1))

        screen.clickButton(R.id.paint_mode_tubes_selection_view_pager_item_button_tube_multi_color)
        screen.tapPart(1)
        // Part 1's own colour in picture_kitten_part_1.
        assertEquals(0xFFF8BBD0.toInt(), screen.colourOfPart(1))
    }

    @Test
    fun aStickerFromTheShapesPageIsPlacedDraggedAndErased() {
        val (app, screen) = openPaintMode()
        app.click(R.id.tool_type_selection_panel_button_shape)
        screen.clickButton(R.id.draw_mode_shapes_selection_view_pager_item_button_shapes_group_2)
        val stickers = screen.paintModeViewModel.paletteState.value.selectedTool
        assertEquals("stickers_group_2", stickers.id)

        tap(screen.field, 100f, 100f)
        drag(screen.field, 100f, 100f, 200f, 250f)
        val sticker = screen.paintModeViewModel.paintingFieldUiState.value.pictureObjects.single() as PaintingFieldSticker
        assertEquals(stickers.getSelectedOption(), sticker.toolOption)
        assertEquals(200f to 250f, sticker.position.x to sticker.position.y)

        screen.clickButton(R.id.draw_mode_shapes_selection_view_pager_item_button_eraser)
        tap(screen.field, 200f, 250f)
        assertTrue(screen.paintModeViewModel.paintingFieldUiState.value.pictureObjects.isEmpty())
    }

    @Test
    fun anOptionFromTheOptionsPanelPaintsInThatShadeAndTheTubesButtonReturnsToTheTubes() {
        val (app, screen) = openPaintMode()
        screen.clickButton(R.id.paint_mode_tubes_selection_view_pager_item_button_tube_red)
        screen.clickButton(R.id.draw_mode_tool_option_button_color_1)
        assertEquals(0, screen.paintModeViewModel.selectedOptionsItem().selectedOptionIndex)
        screen.tapPart(1)
        assertEquals(screen.selectedColour(), screen.colourOfPart(1))

        // Choosing the tube slid the tool type panel under the tubes; the handle shows it again, and hides it.
        val tabs = screen.binding!!.toolTypeSelectionPanelLayout
        fun tabsShown() = tabs.bottom <= screen.binding!!.toolSelectionPanelLayout.top
        assertFalse(tabsShown())
        app.click(R.id.button_show_tool_type_selection_panel)
        assertTrue(tabsShown())
        app.click(R.id.tool_type_selection_panel_button_shape)
        assertEquals(0, screen.binding!!.toolSelectionPanelViewPager.currentItem)
        app.click(R.id.tool_type_selection_panel_button_tube)
        assertEquals(4, screen.paintModeViewModel.toolTypeSelectionUiState.value.selectedToolType)
    }

    @Test
    fun pinchingTheFieldZoomsItAndPaintsNothing() {
        val (_, screen) = openPaintMode()
        pinch(screen.field, 160f, 200f, 100f, 200f)
        assertEquals(2f, screen.field.scaleFactor, 0.01f)
        assertTrue(screen.paintModeViewModel.paintingFieldUiState.value.pictureObjects.isEmpty())
    }

    @Test
    fun aFullyColouredPictureCountsAsCompletedOnce() {
        val (app, screen) = openPaintMode()
        // The last part, the outline, always keeps its own colour; the other three are tapped with the multi-colour tube.
        screen.tapPart(1)
        screen.tapPart(2)
        screen.tapPart(3)
        app.click(R.id.arrowImage)
        app.click(R.id.top_panel_button_gallery)
        assertTrue(waitUntil { screen.paintModeViewModel.drawingModeUiState.value.pictureSaveState == 3 })
        app.click(R.id.top_panel_button_back)
        assertTrue(waitUntil { app.navController().currentDestination!!.id == R.id.complexPictureSelectionMenuActivity })

        val completions = ShadowLog.getLogsForTag("FA").count { it.msg.contains("user_100_percent_progress_in_Paint") }
        assertEquals(1, completions)
    }
}
