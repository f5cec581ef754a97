package com.example.painting.activities.drawingmodes.drawmode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.MainActivity
import com.example.painting.click
import com.example.painting.clickView
import com.example.painting.idle
import com.example.painting.tap
import com.example.painting.navController
import com.example.painting.waitUntil
import com.example.painting.currentScreen
import com.example.painting.drag
import com.example.painting.openFirstPicture
import com.example.painting.startApp
import com.example.painting.models.tooloption.ToolColorOption
import drawing.ui.ToolType
import drawmode.DrawModePaintingFieldUIState.PaintingFieldLine
import drawmode.DrawModePaintingFieldUIState.PaintingFieldSticker
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Draw mode reached from the started app (issue 8). On the test screen's 320 px wide field the first
 * picture's head (part 1) is the circle of radius 53 around (160, 85); nothing else lies at y 70 or 100.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
    fun theMultiColourPencilPaintsThePartColoursAtItsWidthAndTheEraserClearsThem() {
        val (_, screen) = openDrawMode()
        // The selected multi-colour pencil draws the coloured picture, at its width.
        val pencil = screen.drawModeViewModel.activeTool.getSelectedOption() as ToolColorOption
        val background = screen.pixel(180, 70)

        screen.stroke(160f, 70f, 300f, 70f)

        val line = screen.drawModeViewModel.canvasState.value.pictureObjects.single() as PaintingFieldLine
        assertEquals(pencil.strokeWidth, (line.toolOption as ToolColorOption).strokeWidth)
        assertEquals(screen.binding!!.paintingFieldView.cachedPictureParts[1]!!.picturePart.color, screen.pixel(180, 70))
        assertEquals(background, screen.pixel(280, 70))

        screen.clickButton(R.id.draw_mode_pencils_selection_view_pager_item_button_eraser)
        screen.stroke(160f, 70f, 300f, 70f)
        assertEquals(background, screen.pixel(180, 70))
    }

    @Test
    fun pencilAndBrushStrokesTakeTheChosenColourAndWidthAndStayInThePartWhereTheyBegan() {
        val (_, screen) = openDrawMode()
        val model = screen.drawModeViewModel
        val background = screen.pixel(40, 100)
        screen.clickButton(R.id.draw_mode_pencils_selection_view_pager_item_button_pencil_red)
        // Both strokes begin in the head and run out of it.
        screen.stroke(160f, 70f, 300f, 70f)
        screen.clickButton(R.id.tool_type_selection_panel_button_brush)
        screen.clickButton(R.id.draw_mode_brushes_selection_view_pager_item_button_brush_blue)
        screen.stroke(160f, 100f, 20f, 100f)

        val (pencil, brush) = model.canvasState.value.pictureObjects.map { (it as PaintingFieldLine).toolOption }
        assertEquals(model.paintingFieldState.value.tools.single { it.id == "red_pencil" }.getSelectedOption(), pencil)
        assertEquals(model.brushState.value.tools.single { it.id == "blue_brush" }.getSelectedOption(), brush)
        assertEquals((pencil as ToolColorOption).color, screen.pixel(180, 70))
        assertEquals(background, screen.pixel(280, 70))
        assertEquals((brush as ToolColorOption).color, screen.pixel(140, 100))
        assertEquals(background, screen.pixel(40, 100))
    }

    @Test
    fun aStickerIsPlacedDraggedAndErasedWithTheStickerPageButtons() {
        val (_, screen) = openDrawMode()
        val field = screen.binding!!.paintingFieldView
        screen.clickButton(R.id.tool_type_selection_panel_button_shape)
        screen.clickButton(R.id.draw_mode_shapes_selection_view_pager_item_button_shapes_group_2)
        tap(field, 60f, 60f)
        drag(field, 61f, 61f, 100f, 200f)

        val sticker = screen.drawModeViewModel.canvasState.value.pictureObjects.single() as PaintingFieldSticker
        assertEquals(screen.drawModeViewModel.stickerState.value.thirdTool.getSelectedOption(), sticker.toolOption)
        assertEquals(PointF(100f, 200f), sticker.position)

        screen.clickButton(R.id.draw_mode_shapes_selection_view_pager_item_button_eraser)
        tap(field, 100f, 200f)
        assertTrue(screen.drawModeViewModel.canvasState.value.pictureObjects.isEmpty())
    }

    @Test
    fun swipingToTheBrushPageAndPickingAnOptionChangeWhatIsDrawn() {
        val (_, screen) = openDrawMode()
        val model = screen.drawModeViewModel
        screen.binding!!.toolSelectionPanelViewPager.setCurrentItem(2, false)
        idle()
        assertEquals(ToolType.Brushes, model.toolTypeState.value.selectedToolType)

        screen.clickButton(R.id.draw_mode_brushes_selection_view_pager_item_button_brush_green)
        assertEquals(1, model.toolOptionState.value.currentState)
        screen.clickButton(R.id.draw_mode_tool_option_button_color_1)

        val green = model.brushState.value.tools.single { it.id == "green_brush" }
        assertEquals(0, green.selectedOptionIndex)
        assertEquals(2, model.toolOptionState.value.currentState)
        screen.stroke(160f, 70f, 300f, 70f)
        assertEquals(green.options!![0], model.canvasState.value.pictureObjects.single().toolOption)
    }

    @Test
    fun theGalleryButtonSavesAPictureThenOpensTheGallery() {
        val (app, screen) = openDrawMode()
        val gallery = File(screen.requireContext().filesDir, "pictures")
        screen.stroke(160f, 70f, 300f, 70f)

        app.click(R.id.top_panel_button_gallery)
        assertTrue(waitUntil { screen.drawModeViewModel.drawModeState.value.pictureSaveState == 3 })
        val saved = runBlocking { screen.userSaveRepository.storage.database.savedPictureDao().getAll() }.single()
        assertEquals(gallery, File(saved.savedPictureFilePath).parentFile)
        assertTrue(File(saved.savedPictureFilePath).exists())

        app.click(R.id.top_panel_button_gallery)
        assertTrue(waitUntil { app.navController().currentDestination!!.id == R.id.galleryActivity })
    }

    private fun DrawModeActivity.stroke(x: Float, y: Float, x2: Float, y2: Float) =
        drag(binding!!.paintingFieldView, x, y, x2, y2)

    private fun DrawModeActivity.clickButton(id: Int) = clickView(requireView().findViewById(id))

    /** The colour of the field view's pixel at ([x], [y]) as it is drawn. */
    private fun DrawModeActivity.pixel(x: Int, y: Int): Int {
        val field = binding!!.paintingFieldView
        val bitmap = Bitmap.createBitmap(field.width, field.height, Bitmap.Config.ARGB_8888)
        field.draw(Canvas(bitmap))
        return bitmap.getPixel(x, y)
    }
}
