package com.example.painting.activities.drawingmodes.paintmode

import android.graphics.Bitmap
import android.graphics.Canvas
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import paintmode.ui.PaintModePaintingFieldUIState
import paintmode.ui.PaintModePaintingFieldUIState.PaintingFieldSticker

/** Paint mode reached from the started app (issue 7). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaintModeScreenTest {
    private fun openPaintMode(): Pair<MainActivity, PaintModeActivity> {
        val app = startApp()
        app.click(R.id.button_paint)
        app.openFirstPicture()
        return app to app.currentScreen() as PaintModeActivity
    }

    private val PaintModeActivity.field get() = binding!!.paintingFieldView

    /**
     * The centre of the cat's part 1 or 2 on the field: circles around (300, 400) and (300, 160)
     * of its 600 x 600 (res/values/data.xml), drawn at field width per picture width.
     */
    private fun PaintModeActivity.centreOfPart(part: Int): Pair<Float, Float> {
        val scale = field.width / 600f
        return 300f * scale to (if (part == 1) 400f else 160f) * scale
    }

    private fun PaintModeActivity.tapPart(part: Int) = centreOfPart(part).let { (x, y) -> tap(field, x, y) }

    private fun PaintModeActivity.colourOfPart(part: Int): Int {
        val bitmap = Bitmap.createBitmap(field.width, field.height, Bitmap.Config.ARGB_8888)
        field.draw(Canvas(bitmap))
        val (x, y) = centreOfPart(part)
        return bitmap.getPixel(x.toInt(), y.toInt())
    }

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
    fun thePictureOpensWithItsPartsAndATapFillsOneWithTheSelectedTube() {
        val (_, screen) = openPaintMode()
        assertEquals(R.array.picture_cat, screen.paintModeViewModel.paintingFieldUiState.value.picture!!.id)
        assertEquals(listOf(0, 1, 2), screen.paintModeViewModel.paintingFieldUiState.value.pictureParts.map { it.id })
        val tube = screen.paintModeViewModel.selectedOptionsItem().getSelectedOption() as ToolColorOption

        tap(screen.binding!!.paintingFieldView, 85f, 140f)

        val fill = screen.paintModeViewModel.paintingFieldUiState.value.pictureObjects.single()
            as PaintModePaintingFieldUIState.PaintingFieldPartFill
        assertEquals(tube.color, (fill.toolOption as ToolColorOption).color)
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
        // Part 1's own colour in picture_cat_part_1.
        assertEquals(0xFFFFB74D.toInt(), screen.colourOfPart(1))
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
        // The last part always keeps its own colour; the other two are tapped with the multi-colour tube.
        screen.tapPart(1)
        screen.tapPart(2)
        app.click(R.id.top_panel_button_gallery)
        assertTrue(waitUntil { screen.paintModeViewModel.drawingModeUiState.value.pictureSaveState == 3 })
        app.click(R.id.top_panel_button_back)
        assertTrue(waitUntil { app.navController().currentDestination!!.id == R.id.complexPictureSelectionMenuActivity })

        val completions = ShadowLog.getLogsForTag("FA").count { it.msg.contains("user_100_percent_progress_in_Paint") }
        assertEquals(1, completions)
    }
}
