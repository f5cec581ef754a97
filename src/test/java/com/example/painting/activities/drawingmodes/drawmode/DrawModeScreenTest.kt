/*
 * Opens draw mode through the app and checks its tools. Some checks drag on the painting field and
 * read back pixels of the field drawn into a bitmap; others read the view model's state. Native
 * graphics mode makes the drawing produce real pixels. The `stroke` and `pixel` helpers take
 * points in the 600-unit picture space of the class comment and scale them by field width / 600.
 * For example, on a 1200 px wide field, picture point (340, 130) becomes field pixel (680, 260).
 * `drag` and `tap` called directly take field pixels, unscaled. Every test starts with
 * `openDrawMode`, which waits for the picture, so strokes land on a loaded picture.
 */
package com.example.painting.activities.drawingmodes.drawmode

import com.example.painting.pauseAndResumeReleasesTheEarlierSoundPlayerOf
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Draw mode reached from the started app. The first picture is 600 x 600 (res/values/data.xml),
 * drawn at field width per picture width: its head (part 2, after the outline) is the circle of radius
 * 100 around (300, 160); nothing else lies at y 130 or 190.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawModeScreenTest {
    private fun openDrawMode(): Pair<MainActivity, DrawModeActivity> {
        val app = startApp()
        app.click(R.id.button_draw)
        app.openFirstPicture()
        val screen = app.currentScreen() as DrawModeActivity
        // The result of waitUntil is not asserted. If the picture never loads, the later
        // assertions fail instead.
        waitUntil { screen.drawModeViewModel.canvasState.value.picture != null }
        return app to screen
    }

    @Test
    fun aResumeWithoutStopReleasesTheEarlierSoundPlayer() {
        val (_, screen) = openDrawMode()
        assertTrue(pauseAndResumeReleasesTheEarlierSoundPlayerOf(screen))
    }

    @Test
    fun theRollerCyclesTheBackgroundColourAndTheCloudClears() {
        val (app, screen) = openDrawMode()
        val canvas = screen.drawModeViewModel.canvasState
        // One drag in raw field pixels, only so the canvas has something for the cloud to clear.
        drag(screen.binding!!.paintingFieldView, 60f, 60f, 200f, 200f)
        app.click(R.id.top_panel_button_paint_roller)
        // The first press of the roller is expected to move the background selection from its
        // start to index 1.
        assertEquals(1, canvas.value.selectedBackgroundColorOptionIndex)
        app.click(R.id.top_panel_button_cloud)
        assertTrue(canvas.value.pictureObjects.isEmpty())
    }

    /** Cycled back to the first background, the field shows the same picture: no stroke was painted again. */
    @Test
    fun rollingThroughEveryBackgroundLeavesTheStrokesAsTheyWere() {
        val (app, screen) = openDrawMode()
        // Starts inside the head at y 130 and runs out of it, so there is a painted stroke that a
        // repaint would change.
        screen.stroke(300, 130, 560, 130)
        val before = screen.drawn()
        // Pressing once per background option wraps the selection back to where it began.
        repeat(screen.drawModeViewModel.canvasState.value.backgroundColorOptions.size) {
            app.click(R.id.top_panel_button_paint_roller)
        }
        // Bitmap.sameAs compares size, config and every pixel, so any repainted or shifted stroke
        // would fail it.
        assertTrue(before.sameAs(screen.drawn()))
    }

    @Test
    fun leavingAndReopeningThePictureRestoresItsLines() {
        val (app, screen) = openDrawMode()
        drag(screen.binding!!.paintingFieldView, 60f, 60f, 200f, 200f)
        app.click(R.id.top_panel_button_back)
        assertTrue(waitUntil { app.navController().currentDestination!!.id == R.id.complexPictureSelectionMenuActivity })
        app.openFirstPicture()
        val reopened = app.currentScreen() as DrawModeActivity
        // The drag is the only object, so after reopening exactly one saved line must come back.
        assertTrue(waitUntil { reopened.drawModeViewModel.canvasState.value.pictureObjects.size == 1 })
    }

    @Test
    fun theMultiColourPencilPaintsThePartColoursAtItsWidthUnderTheOutlineAndTheEraserClearsThem() {
        val (_, screen) = openDrawMode()
        // The selected multi-colour pencil draws the coloured picture, at its width.
        val pencil = screen.drawModeViewModel.activeTool.getSelectedOption() as ToolColorOption
        // Sampled before any stroke. (340, 130) lies inside the head: 40 right of and 30 above
        // (300, 160), a distance of 50 against a radius of 100.
        val background = screen.pixel(340, 130)
        // The head's right edge, on the outline (the first part).
        assertEquals(Color.BLACK, screen.pixel(400, 160))

        // Both strokes start at the head's centre column. The second runs along y 160 straight
        // across the outline at x 400.
        screen.stroke(300, 130, 560, 130)
        screen.stroke(300, 160, 560, 160)

        val line = screen.drawModeViewModel.canvasState.value.pictureObjects.first() as PaintingFieldLine
        assertEquals(pencil.strokeWidth, (line.toolOption as ToolColorOption).strokeWidth)
        // Part 2 is the head, so the multi-colour pencil must have filled the stroke inside it
        // with that part's own colour.
        assertEquals(screen.binding!!.paintingFieldView.cachedPictureParts[2]!!.picturePart.color, screen.pixel(340, 130))
        // (540, 130) is 240 from the head's centre, outside the part where the stroke began, so it
        // must stay background.
        assertEquals(background, screen.pixel(540, 130))
        // The outline is still black after a stroke was drawn across it, which shows the strokes
        // are drawn under it.
        assertEquals(Color.BLACK, screen.pixel(400, 160))

        screen.clickButton(R.id.draw_mode_pencils_selection_view_pager_item_button_eraser)
        screen.stroke(300, 130, 560, 130)
        // The same path with the eraser brings the inside point back to its pre-stroke colour.
        assertEquals(background, screen.pixel(340, 130))
    }

    @Test
    fun pencilAndBrushStrokesTakeTheChosenColourAndWidthAndStayInThePartWhereTheyBegan() {
        val (_, screen) = openDrawMode()
        val model = screen.drawModeViewModel
        // (75, 190) is 225 from the head's centre, outside it, so it keeps the background after
        // the brush stroke.
        val background = screen.pixel(75, 190)
        screen.clickButton(R.id.draw_mode_pencils_selection_view_pager_item_button_pencil_red)
        // Both strokes begin in the head and run out of it.
        screen.stroke(300, 130, 560, 130)
        // Choosing the pencil slid the tool type panel under the pencils: the handle shows it again.
        screen.clickButton(R.id.button_show_tool_type_selection_panel)
        screen.clickButton(R.id.tool_type_selection_panel_button_brush)
        screen.clickButton(R.id.draw_mode_brushes_selection_view_pager_item_button_brush_blue)
        // Runs leftwards along y 190. (260, 190) is 40 left of and 30 below the centre, 50 in, so
        // it takes the brush colour; (75, 190) lies beyond the head.
        screen.stroke(300, 190, 40, 190)

        // Destructuring takes the first two objects in drawing order: the pencil line, then the
        // brush line.
        val (pencil, brush) = model.canvasState.value.pictureObjects.map { (it as PaintingFieldLine).toolOption }
        assertEquals(model.pencilState.value.tools.single { it.id == "red_pencil" }.getSelectedOption(), pencil)
        assertEquals(model.brushState.value.tools.single { it.id == "blue_brush" }.getSelectedOption(), brush)
        assertEquals((pencil as ToolColorOption).color, screen.pixel(340, 130))
        assertEquals(background, screen.pixel(540, 130))
        assertEquals((brush as ToolColorOption).color, screen.pixel(260, 190))
        assertEquals(background, screen.pixel(75, 190))
    }

    /** The handle slides the tool type panel under the tool pager, and a second tap brings it back. */
    @Test
    fun theHandleHidesTheToolTypePanelAndShowsItAgain() {
        val (app, screen) = openDrawMode()
        // The tool type panel counts as shown when its bottom is at or above the tool panel's top,
        // meaning the two do not overlap.
        fun tabsShown() = screen.binding!!.let { it.toolTypeSelectionPanelLayout.bottom <= it.toolSelectionPanelLayout.top }
        assertTrue(tabsShown())
        app.click(R.id.button_show_tool_type_selection_panel)
        assertFalse(tabsShown())
        app.click(R.id.button_show_tool_type_selection_panel)
        assertTrue(tabsShown())
    }

    @Test
    fun aStickerIsPlacedDraggedAndErasedWithTheStickerPageButtons() {
        val (_, screen) = openDrawMode()
        val field = screen.binding!!.paintingFieldView
        screen.clickButton(R.id.tool_type_selection_panel_button_shape)
        screen.clickButton(R.id.draw_mode_shapes_selection_view_pager_item_button_shapes_group_2)
        // The tap places a sticker at (60, 60) in field pixels. The drag starts one pixel inside
        // it, so it moves that sticker rather than placing a new one.
        tap(field, 60f, 60f)
        drag(field, 61f, 61f, 100f, 200f)

        val sticker = screen.drawModeViewModel.canvasState.value.pictureObjects.single() as PaintingFieldSticker
        assertEquals(screen.drawModeViewModel.stickerState.value.thirdTool.getSelectedOption(), sticker.toolOption)
        // The sticker's position must end exactly at the drag's last point.
        assertEquals(PointF(100f, 200f), sticker.position)

        screen.clickButton(R.id.draw_mode_shapes_selection_view_pager_item_button_eraser)
        // The eraser tap hits the sticker at its new place; tapping its old one would not.
        tap(field, 100f, 200f)
        assertTrue(screen.drawModeViewModel.canvasState.value.pictureObjects.isEmpty())
    }

    @Test
    fun swipingToTheBrushPageAndPickingAnOptionChangeWhatIsDrawn() {
        val (_, screen) = openDrawMode()
        val model = screen.drawModeViewModel
        // Jumps straight to page 2 without a smooth scroll. The idle lets the page change reach
        // the view model before the tool type is read.
        screen.binding!!.toolSelectionPanelViewPager.setCurrentItem(2, false)
        idle()
        assertEquals(ToolType.Brushes, model.toolTypeState.value.selectedToolType)

        screen.clickButton(R.id.draw_mode_brushes_selection_view_pager_item_button_brush_green)
        assertEquals(1, model.toolOptionState.value.currentState)
        // The colour_1 button corresponds to option index 0, as the next assertions check.
        screen.clickButton(R.id.draw_mode_tool_option_button_color_1)

        val green = model.brushState.value.tools.single { it.id == "green_brush" }
        assertEquals(0, green.selectedOptionIndex)
        assertEquals(2, model.toolOptionState.value.currentState)
        screen.stroke(300, 130, 560, 130)
        // The stroke carries exactly the green brush's first option, the one just chosen.
        assertEquals(green.options!![0], model.canvasState.value.pictureObjects.single().toolOption)
    }

    @Test
    fun theGalleryButtonSavesAPictureThenOpensTheGallery() {
        val (app, screen) = openDrawMode()
        val gallery = File(screen.requireContext().filesDir, "pictures")
        // A stroke is drawn first, so there is something to save.
        screen.stroke(300, 130, 560, 130)

        app.click(R.id.top_panel_button_gallery)
        // The first gallery press is expected to save, not navigate. The test waits for the save
        // state to reach 3 before reading the database.
        assertTrue(waitUntil { screen.drawModeViewModel.drawModeState.value.pictureSaveState == 3 })
        // Exactly one saved-picture row, and its file must sit directly in files/pictures and
        // exist on disk.
        val saved = runBlocking { screen.userSaveRepository.storage.database.savedPictureDao().getAll() }.single()
        assertEquals(gallery, File(saved.savedPictureFilePath).parentFile)
        assertTrue(File(saved.savedPictureFilePath).exists())

        // The second press, after the save, leads to the gallery.
        app.click(R.id.top_panel_button_gallery)
        assertTrue(waitUntil { app.navController().currentDestination!!.id == R.id.galleryActivity })
    }

    /** A stroke between two points of the picture. */
    private fun DrawModeActivity.stroke(x: Int, y: Int, x2: Int, y2: Int) =
        (binding!!.paintingFieldView.width / 600f).let { scale -> drag(binding!!.paintingFieldView, x * scale, y * scale, x2 * scale, y2 * scale) }

    /**
     * Clicks a view found in the draw mode screen's own view tree by id.
     */
    private fun DrawModeActivity.clickButton(id: Int) = clickView(requireView().findViewById(id))

    /** The colour of the field view's pixel at the picture's point ([x], [y]) as it is drawn. */
    private fun DrawModeActivity.pixel(x: Int, y: Int): Int {
        // Picture coordinates are scaled and then truncated to whole pixels.
        val scale = binding!!.paintingFieldView.width / 600f
        return drawn().getPixel((x * scale).toInt(), (y * scale).toInt())
    }

    /** The field view as it is drawn. */
    private fun DrawModeActivity.drawn(): Bitmap {
        val field = binding!!.paintingFieldView
        // Draws the whole field into a new ARGB_8888 bitmap on every call, so each `pixel` call
        // renders the field again.
        return Bitmap.createBitmap(field.width, field.height, Bitmap.Config.ARGB_8888).also { field.draw(Canvas(it)) }
    }
}
