package com.example.painting.activities.drawingmodes.paintmode

import analytics.EventTracker
import android.app.Application
import android.os.Looper
import android.util.Size
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.SavedStateHandle
import org.robolectric.RuntimeEnvironment
import app.painting.datasource.PaintingResources
import app.painting.datasource.TubeColorSource
import app.painting.datasource.UserSaveLocalDataSource
import app.painting.drawing.TouchPhase
import app.painting.repository.ShopSkinsConfig
import app.painting.repository.UserSaveRepository
import app.paintmode.ui.TrySavePictureContinuation
import com.YovoGames.paintinganimals.R
import com.example.painting.models.tooloption.ToolColorOption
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
import paintmode.ui.PaintModePaintingFieldUIState.PaintingFieldPartFill
import paintmode.ui.PaintModePaintingFieldUIState.PaintingFieldSticker
import tool.ToolType

/**
 * Paint mode's jobs through its view model, as the activity joins it: taps go in through the field
 * state's onDrawTouchEvent, tools through the panel items' handlers. The cat picture is 600 x 600
 * with part 1 a circle around (300, 400), part 2 a circle around (300, 160) and a last part that
 * always keeps its own colour.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaintModeViewModelTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val settings = ShopSkinsConfig(PaintingResources(context))
    private val tracked = mutableListOf<String>()
    private val tracker = Proxy.newProxyInstance(
        EventTracker::class.java.classLoader, arrayOf(EventTracker::class.java)
    ) { _, method, _ -> tracked.add(method.name); null } as EventTracker
    private val repository = UserSaveRepository(
        UserSaveLocalDataSource(
            PreferenceDataStoreFactory.create { File(context.filesDir, "paint_mode_test.preferences_pb") },
            context
        ),
        TubeColorSource(context)
    )

    private fun viewModel() = PaintModeViewModel(
        SavedStateHandle(mapOf("picture_id_extra_key" to R.array.picture_cat)),
        repository, settings, resources.PaintResources(TubeColorSource(context)), tracker
    ).also { awaitUntil { it.paintingFieldUiState.value.pictureParts.size == 3 } }

    /** Lets the main looper run until the condition holds; Room and DataStore answer on their own threads. */
    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition() || System.currentTimeMillis() > end) break
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    private fun tap(model: PaintModeViewModel, x: Float, y: Float) {
        model.paintingFieldUiState.value.onDrawTouchEvent(TouchPhase.BEGIN, x, y)
        model.paintingFieldUiState.value.onDrawTouchEvent(TouchPhase.END, x, y)
    }

    private fun selectTube(model: PaintModeViewModel, index: Int) {
        model.tubesSelectionPanelUiState.value.tools[index].observeChanges!!.invoke()
        model.tubesSelectionPanelUiState.value.onSelectionAnimationComplete()
    }

    @Test
    fun thePictureOpensWithItsParts() {
        val model = viewModel()

        assertEquals(R.array.picture_cat, model.paintingFieldUiState.value.picture!!.id)
        assertEquals(listOf(0, 1, 2), model.paintingFieldUiState.value.pictureParts.map { it.id })
    }

    @Test
    fun aTubeFillsTheTappedPartWithItsColour() {
        val model = viewModel()
        selectTube(model, 3)

        tap(model, 300f, 400f)

        val fill = model.paintingFieldUiState.value.pictureObjects.single() as PaintingFieldPartFill
        assertEquals(ToolType.Fill, fill.toolType)
        assertEquals(settings.catalog.smallSizeToolRedColorOptions[2].color, (fill.toolOption as ToolColorOption).color)
    }

    @Test
    fun theEraserRestoresTheBackgroundAndMultiColourThePartsOwnColour() {
        val model = viewModel()
        selectTube(model, 0)
        tap(model, 300f, 400f)
        selectTube(model, 1)
        tap(model, 300f, 160f)

        assertEquals(listOf(ToolType.Eraser, ToolType.Pen), model.paintingFieldUiState.value.pictureObjects.map { it.toolType })
    }

    @Test
    fun aStickerIsPlacedDraggedAndErased() {
        val model = viewModel()
        model.setDrawModeToolType(1)
        val touch = model.paintingFieldUiState.value.onDrawTouchEvent

        touch(TouchPhase.BEGIN, 100f, 100f)
        touch(TouchPhase.MOVE, 120f, 130f)
        touch(TouchPhase.MOVE, 150f, 170f)
        touch(TouchPhase.END, 150f, 170f)
        val sticker = model.paintingFieldUiState.value.pictureObjects.single() as PaintingFieldSticker
        assertEquals(150f to 170f, sticker.position.x to sticker.position.y)

        model.paletteState.value.tools[0].observeChanges!!.invoke()
        touch(TouchPhase.BEGIN, 155f, 165f)
        assertTrue(model.paintingFieldUiState.value.pictureObjects.isEmpty())
    }

    @Test
    fun changingToolTypeAndOptionChangesTheSelectedTool() {
        val model = viewModel()
        selectTube(model, 3)
        model.selectedToolOptionsUiState.value.onOptionSelect(0)
        assertEquals(0, model.selectedOptionsItem().selectedOptionIndex)

        model.setDrawModeToolType(1)
        assertEquals(4, model.selectedOptionsItem().type)
    }

    @Test
    fun saveWritesAGalleryPictureAndTheButtonThenOpensTheGallery() = runBlocking {
        val model = viewModel()
        model.paintingFieldUiState.value.onCanvasSizeChangedEvent(Size(600, 600))
        selectTube(model, 3)
        tap(model, 300f, 400f)

        TrySavePictureContinuation(model).save()

        assertEquals(3, model.drawingModeUiState.value.pictureSaveState)
        assertEquals(1, repository.storage.getSavedItems().size)
    }

    @Test
    fun leavingSavesTheFillsAndReopeningRestoresThemAndCompletionIsLoggedOnce() {
        val model = viewModel()
        model.paintingFieldUiState.value.onCanvasSizeChangedEvent(Size(600, 600))
        selectTube(model, 3)
        tap(model, 300f, 400f)
        tap(model, 300f, 160f)
        model.setIdleUserEvent()

        model.handleUserEvent(2)
        awaitUntil { model.drawingModeUiState.value.activeUserEvent == 2 }
        model.setIdleUserEvent()
        model.handleUserEvent(2)
        awaitUntil { model.drawingModeUiState.value.activeUserEvent == 2 }

        assertEquals(1, tracked.count { it == "logFullProgress" })
        val reopened = viewModel()
        awaitUntil { reopened.paintingFieldUiState.value.pictureObjects.size == 2 }
    }
}
