package com.example.painting.activities.drawingmodes.drawmode

import analytics.EventTracker
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import org.robolectric.RuntimeEnvironment
import app.drawing.trySavePictureCoroutine
import app.painting.datasource.PaintingResources
import app.painting.datasource.TubeColorSource
import app.painting.datasource.UserSaveLocalDataSource
import app.painting.drawing.CachedPicturePart
import app.painting.drawing.PaintObject
import app.painting.drawing.TouchPhase
import app.painting.repository.ShopSkinsConfig
import app.painting.repository.UserSaveRepository
import com.YovoGames.paintinganimals.R
import com.example.painting.models.tooloption.ToolColorOption
import drawmode.DrawModePaintingFieldUIState.PaintingFieldLine
import drawmode.DrawModePaintingFieldUIState.PaintingFieldSticker
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.os.Looper
import android.util.Size

/**
 * The draw mode's jobs through its view model, as the activity joins it: touches go in through
 * the field state's onDrawTouchEvent, and what they leave is drawn by the field view's renderer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawModeTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val settings = ShopSkinsConfig(PaintingResources(context))
    private val tracker = Proxy.newProxyInstance(
        EventTracker::class.java.classLoader, arrayOf(EventTracker::class.java)
    ) { _, _, _ -> null } as EventTracker
    private val repository = UserSaveRepository(
        UserSaveLocalDataSource(
            PreferenceDataStoreFactory.create { File(context.filesDir, "draw_mode_test.preferences_pb") },
            context
        ),
        TubeColorSource(context)
    )

    private fun viewModel() = DrawModeViewModel(
        SavedStateHandle(mapOf("picture_id_extra_key" to R.array.picture_cat)),
        repository, settings, resources.PaintResources(TubeColorSource(context)), tracker
    ).also { awaitUntil { it.canvasState.value.picture != null } }

    /** Lets the main looper run until the condition holds; Room and DataStore answer on their own threads. */
    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    private fun stroke(model: DrawModeViewModel, vararg points: Pair<Float, Float>) {
        val touch = model.canvasState.value.onDrawTouchEvent
        touch(TouchPhase.BEGIN, points.first().first, points.first().second)
        points.drop(1).forEach { touch(TouchPhase.MOVE, it.first, it.second) }
        touch(TouchPhase.END, points.last().first, points.last().second)
    }

    /** A picture part covering x < 50 of a 100 x 100 field. */
    private val part = CachedPicturePart(
        PaintObject(0, 0, PointF(), Color.GRAY),
        Bitmap.createBitmap(50, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) },
        1f, PointF(0f, 0f)
    )

    private fun field() = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)

    @Test
    fun pencilAndBrushStrokesTakeTheToolColourAndWidthAndStayInThePartWhereTheyBegan() {
        val model = viewModel()
        model.paintingFieldState.value.fourthTool.onSelect!!()
        stroke(model, 20f to 30f, 60f to 30f, 90f to 30f)
        model.setToolType(3)
        model.brushState.value.fourthTool.onSelect!!()
        stroke(model, 20f to 70f, 90f to 70f)

        val (pencil, brush) = model.canvasState.value.pictureObjects.map { it as PaintingFieldLine }
        assertEquals(settings.catalog.smallSizeToolRedColorOptions[2], pencil.toolOption)
        assertEquals(settings.catalog.mediumSizeToolRedColorOptions[2], brush.toolOption)
        // each move extends the one stroke: moveTo, then one quadTo a move
        assertEquals(3, pencil.path!!.history.size)

        val bitmap = field()
        listOf(pencil, brush).forEach {
            DrawModePaintingFieldView.DrawModeRenderer.drawClippedPicturePart(
                Canvas(bitmap), it, linkedMapOf(0 to part), RectF()
            )
        }
        val red = (pencil.toolOption as ToolColorOption).color
        assertEquals(red, bitmap.getPixel(25, 30))
        assertEquals(0, bitmap.getPixel(75, 30))
        val halfWidth = ((brush.toolOption as ToolColorOption).strokeWidth / 2).toInt()
        assertEquals(red, bitmap.getPixel(25, 70 + halfWidth - 1))
        assertEquals(0, bitmap.getPixel(25, 70 + halfWidth + 2))
    }

    @Test
    fun multiColourToolDrawsAPaletteColourAndTheEraserClearsWhatWasDrawn() {
        val model = viewModel()
        stroke(model, 10f to 50f, 90f to 50f)
        model.paintingFieldState.value.firstTool.onSelect!!()
        stroke(model, 50f to 10f, 50f to 90f)

        val (multiColour, eraser) = model.canvasState.value.pictureObjects.map { it as PaintingFieldLine }
        assertEquals(2, multiColour.toolType)
        assertTrue((multiColour.toolOption as ToolColorOption).color in settings.levelIds)
        assertEquals(1, eraser.toolType)

        val bitmap = field()
        val canvas = Canvas(bitmap)
        DrawModePaintingFieldView.DrawModeRenderer.drawColorPath(canvas, multiColour)
        DrawModePaintingFieldView.DrawModeRenderer.drawEraserPath(canvas, eraser)
        assertEquals((multiColour.toolOption as ToolColorOption).color, bitmap.getPixel(20, 50))
        assertEquals(0, bitmap.getPixel(50, 50))
    }

    @Test
    fun aStickerIsPlacedDraggedAndErased() {
        val model = viewModel()
        model.setToolType(1)
        model.stickerState.value.secondTool.onSelect!!()
        stroke(model, 30f to 30f)
        stroke(model, 31f to 31f, 60f to 70f)
        val sticker = model.canvasState.value.pictureObjects.single() as PaintingFieldSticker
        assertEquals(PointF(60f, 70f), sticker.position)

        model.stickerState.value.firstTool.onSelect!!()
        stroke(model, 60f to 70f)
        assertTrue(model.canvasState.value.pictureObjects.isEmpty())
    }

    @Test
    fun aToolWithSeveralOptionsOpensItsOptionsAndAnOptionIsApplied() {
        val model = viewModel()
        model.setToolType(3)
        model.brushState.value.thirdTool.onSelect!!()
        assertEquals(3, model.toolTypeState.value.selectedToolType)
        assertEquals(1, model.toolOptionState.value.currentState)
        assertEquals(2, model.toolOptionState.value.selectedOptionsType)

        model.toolOptionState.value.onOptionSelect(0)
        assertEquals(0, model.brushState.value.thirdTool.selectedOptionIndex)
        assertEquals(2, model.toolOptionState.value.currentState)
    }

    @Test
    fun leavingSavesTheDrawingAndReopeningThePictureRestoresIt() {
        val model = viewModel()
        model.canvasState.value.onCanvasSizeChangedEvent(Size(100, 100))
        stroke(model, 10f to 10f, 40f to 40f)
        model.resetDrawMode()
        model.onUserEvent(2)
        awaitUntil { model.drawModeState.value.activeUserEvent == 2 }

        val reopened = viewModel()
        awaitUntil { reopened.canvasState.value.pictureObjects.isNotEmpty() }
        val restored = reopened.canvasState.value.pictureObjects.single() as PaintingFieldLine
        // The saved stroke keeps its colour and width (its option icon is not saved).
        val drawn = model.canvasState.value.pictureObjects.single().toolOption as com.example.painting.models.tooloption.ToolColorOption
        val back = restored.toolOption as com.example.painting.models.tooloption.ToolColorOption
        assertEquals(drawn.color, back.color)
        assertEquals(drawn.strokeWidth, back.strokeWidth, 0f)
    }

    @Test
    fun saveWritesAGalleryPictureAndTurnsTheButtonIntoTheGalleryButton() {
        val model = viewModel()
        model.canvasState.value.onCanvasSizeChangedEvent(Size(100, 100))
        stroke(model, 10f to 10f, 40f to 40f)
        runBlocking { model.trySavePictureCoroutine() }

        assertEquals(3, model.drawModeState.value.pictureSaveState)
        val path = runBlocking { repository.storage.database.drawModeStateDao().getSavedPictureFilePath(R.array.picture_cat) }
        assertTrue(File(path!!).exists())
    }
}
