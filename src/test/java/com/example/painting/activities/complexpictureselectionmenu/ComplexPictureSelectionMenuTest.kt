/*
 * Checks that the selection menu's view model lists each mode's catalogue exactly as the resource
 * arrays give it, and that a picture stored earlier carries its saved file name. It builds the
 * view model on a real preferences store and repository, with no screen. The draw-mode row is
 * written into the storage's database before any view model exists. Each view model is then polled
 * until its UI state matches the catalogue read by the helper. The same `storage` object backs
 * both the test's direct write and the repository the view model reads through.
 */
package com.example.painting.activities.complexpictureselectionmenu

import analytics.EventTracker
import android.app.Application
import android.os.Looper
import androidx.core.content.res.use
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import org.robolectric.RuntimeEnvironment
import app.drawmode.db.DrawModePaintingState
import app.painting.datasource.PicturesDataSource
import app.painting.datasource.UserSaveLocalDataSource
import app.painting.repository.UserSaveRepository
import com.YovoGames.paintinganimals.R
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import picturemenu.ActionType
import resources.PaintResources

/**
 * The picture selection menu's catalogue through its view model and the app's own repository;
 * its other jobs are tested from the started app (PictureMenuScreenTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComplexPictureSelectionMenuTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A preferences DataStore on an IO scope with a SupervisorJob, so one failed child job does
     * not cancel the scope. It is kept in the file "user_save_local" of the Robolectric
     * application.
     */
    private val storage = UserSaveLocalDataSource(
        PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + SupervisorJob())) {
            context.preferencesDataStoreFile("user_save_local")
        },
        context,
    )
    /**
     * The repository is built on the same `storage` the test writes into. A second
     * PicturesDataSource is also handed to each PaintResources in `menu`.
     */
    private val repository = UserSaveRepository(storage, PicturesDataSource(context))
    /**
     * A JDK dynamic proxy of EventTracker whose handler returns null for every call and does
     * nothing else, so tracking calls have no effect in these tests.
     */
    private val tracker = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventTracker::class.java)) { _, _, _ -> null } as EventTracker

    /**
     * The mode goes into the SavedStateHandle under "painting_mode_extra_key". This test passes
     * "Draw" and "Paint".
     */
    private fun menu(mode: String) = ComplexPictureSelectionMenuViewModel(
        SavedStateHandle(mapOf("painting_mode_extra_key" to mode)), repository, PaintResources(PicturesDataSource(context)), tracker,
    )

    /** The picture ids of each category of the catalogue the mode reads. */
    private fun catalogue(arrayId: Int): List<List<Int>> =
        context.resources.obtainTypedArray(arrayId).use { categories ->
            List(categories.length()) { index ->
                context.resources.obtainTypedArray(categories.getResourceId(index, 0)).use { pictures ->
                    List(pictures.length()) { pictures.getResourceId(it, 0) }
                }
            }
        }

    /**
     * Polls for at most 5000 ms of wall time. On timeout it returns whatever ids it last saw, so
     * the caller's assertEquals fails with the partial lists instead of the test hanging.
     */
    private fun loaded(model: ComplexPictureSelectionMenuViewModel, expected: List<List<Int>>): List<List<Int>> {
        val end = System.currentTimeMillis() + 5000
        // Flattens the UI state to the same shape `catalogue` returns: one list of picture ids per
        // category, in order.
        fun ids() = model.uiStateFlow.value.groupsOfAvailablePictures.map { group -> group.availablePictures.map { it.pictureId } }
        while (ids() != expected && System.currentTimeMillis() < end) {
            // Idling the main looper runs work posted to the main thread; the 10 ms sleep gives
            // IO-dispatched work time to finish between rounds.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return ids()
    }

    @Test
    fun eachModeListsItsCategoriesAndAPictureSavedEarlierShowsItsPreview() {
        val drawCatalogue = catalogue(R.array.pictures_categories_for_draw_mode)
        // The first picture of the first category; this needs the draw catalogue to have at least
        // one non-empty category.
        val savedId = drawCatalogue[0][0]
        // Written before `menu("Draw")` is called, so the view model's first load can already see
        // the saved state.
        runBlocking {
            storage.database.drawModeStateDao().insertPaintingStateWithParts(DrawModePaintingState(savedId, "/saved.png", 0), arrayListOf(), linkedMapOf())
        }

        val draw = menu("Draw")
        assertEquals(drawCatalogue, loaded(draw, drawCatalogue))
        val pictures = draw.uiStateFlow.value.groupsOfAvailablePictures.flatMap { it.availablePictures }
        // `first` throws if no picture has the saved id, so this also checks the saved picture is
        // listed.
        assertEquals("/saved.png", pictures.first { it.pictureId == savedId }.pictureSaveFileName)
        // Every other picture has never been saved, so the first of them must have no save file
        // name.
        assertNull(pictures.first { it.pictureId != savedId }.pictureSaveFileName)

        val paintCatalogue = catalogue(R.array.pictures_categories_for_paint_mode)
        // Paint mode reads its own array and must list it in full, even though the same storage
        // now holds a draw-mode save.
        assertEquals(paintCatalogue, loaded(menu("Paint"), paintCatalogue))
    }
}
