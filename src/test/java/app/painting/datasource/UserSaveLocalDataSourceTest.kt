/*
 * Round-trips saves through UserSaveLocalDataSource. Draw-mode and paint-mode picture states go in
 * through the Room DAOs its database exposes and come back as UI-state saves built by the data
 * source. Purchase flags, counters, dialog state and the selected skin are written through setters
 * and read back with first() on their DataStore flows. The repositories in the last test are built
 * over the same data source, so every write lands in the one store. The read-before-write checks
 * expect the defaults of an empty store.
 */
package app.painting.datasource

import android.app.Application
import android.database.sqlite.SQLiteConstraintException
import android.graphics.PointF
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import org.robolectric.RuntimeEnvironment
import app.drawmode.db.DrawModePaintingFieldLine
import app.drawmode.db.DrawModePaintingFieldLinePathElement
import app.drawmode.db.DrawModePaintingFieldSticker
import app.drawmode.db.DrawModePaintingState
import app.painting.db.PaintModePaintingFieldPart
import app.painting.db.PaintModePaintingState
import com.example.painting.models.tooloption.ToolColorOption
import com.example.painting.models.tooloption.ToolStickerOption
import drawmode.DrawModePaintingFieldUIState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import app.painting.repository.UserSaveRepository
import app.painting.repository.SkinsRepository
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import paintmode.ui.PaintModePaintingFieldUIState
import tool.ToolType

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserSaveLocalDataSourceTest {
    private val context = RuntimeEnvironment.getApplication()

    // Built the way the app builds its one store: file user_save_local, a corrupt file reads as empty.
    private val dataSource = UserSaveLocalDataSource(
        PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
            scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
        ) { context.preferencesDataStoreFile("user_save_local") },
        context,
    )

    @Test
    fun drawModePictureIsRestoredInDrawingOrderAndReplacedBySavingAgain() = runBlocking {
        val dao = dataSource.database.drawModeStateDao()
        // The second argument, 7, ties the line to the painting state saved at 128, as
        // paintingStateId does for the sticker.
        val line = DrawModePaintingFieldLine(0, 7, 1, ToolType.Fill.name, 0xFF00FF00.toInt(), 12f)
        // moveTo carries one point, so its two extra fields are null; quadTo carries four numbers,
        // which come back as its parameters at 141.
        val elements = arrayListOf(
            DrawModePaintingFieldLinePathElement("moveTo", 1f, 2f, null, null),
            DrawModePaintingFieldLinePathElement("quadTo", 3f, 4f, 5f, 6f),
        )
        val sticker = DrawModePaintingFieldSticker(paintingStateId = 7, ordinalIndex = 0, toolType = ToolType.Sticker.name,
            toolOption = 42, x = 10f, y = 20f)
        // The map pairs each line with its own path elements, and the LinkedHashMap keeps
        // insertion order.
        dao.insertPaintingStateWithParts(DrawModePaintingState(7, "/old.png", 2), arrayListOf(sticker), linkedMapOf(line to elements))

        // The !! fails the test when no save exists for state 7.
        val save = dataSource.getDrawModePaintingFieldUIStateSave(7)!!
        assertEquals("/old.png", save.savedPictureFilePath)
        assertEquals(2, save.selectedBackgroundColorOptionIndex)
        // The sticker has ordinalIndex 0 and comes back first, ahead of the line saved alongside
        // it, so pictureObjects is ordered by drawing order and not grouped by object type.
        val restoredSticker = save.pictureObjects[0] as DrawModePaintingFieldUIState.PaintingFieldSticker
        // The tool type is stored as a ToolType name but restored as an Int: the sticker reads
        // back as 4 here, and the Fill line as 3 at 138.
        assertEquals(4, restoredSticker.toolType)
        // The stored toolOption integer 42 becomes the sticker option's drawableResId.
        assertEquals(42, (restoredSticker.toolOption as ToolStickerOption).drawableResId)
        assertEquals(PointF(10f, 20f), restoredSticker.position)
        val restoredLine = save.pictureObjects[1] as DrawModePaintingFieldUIState.PaintingFieldLine
        assertEquals(3, restoredLine.toolType)
        assertEquals(ToolColorOption(color = 0xFF00FF00.toInt(), strokeWidth = 12f), restoredLine.toolOption)
        // The path is rebuilt by replaying the stored elements, so its history lists their names
        // in stored order.
        assertEquals(listOf("moveTo", "quadTo"), restoredLine.path!!.history.map { it.name })
        assertEquals(listOf(3f, 4f, 5f, 6f), restoredLine.path!!.history[1].parameters)
        assertEquals("/old.png", dao.getSavedPictureFilePath(7))

        // A new save deletes the old state first; its lines, path elements and stickers go with it.
        dao.deletePaintingState(7)
        assertFalse(dao.hasPaintingState(7))
        dao.insertPaintingStateWithParts(DrawModePaintingState(7, "/new.png", 0), arrayListOf(), linkedMapOf())
        // Had the old sticker or line outlived the delete, it would be read back here under the
        // reused id 7.
        assertEquals(0, dataSource.getDrawModePaintingFieldUIStateSave(7)!!.pictureObjects.size)
        // A state id that was never saved gives null, not an empty save.
        assertNull(dataSource.getDrawModePaintingFieldUIStateSave(8))
    }

    @Test
    fun paintModePictureIsRestoredWithFillsAndStickers() = runBlocking {
        val dao = dataSource.paintModeStateDao()
        // Two parts for state 3: a fill whose option is a colour, and a sticker whose option is a
        // drawable id, each with an x and y position.
        dao.insertPaintModePaintingStateWithPaintingFieldParts(
            PaintModePaintingState(3, "/paint.png", 1),
            arrayListOf(
                PaintModePaintingFieldPart(3, ToolType.Fill.name, 0xFFFF0000.toInt(), 5f, 6f),
                PaintModePaintingFieldPart(3, ToolType.Sticker.name, 99, 7f, 8f),
            )
        )
        assertTrue(dao.hasPaintModePaintingState(3))
        // A state whose id is taken is refused with its parts; the stored save stays as it was.
        val refused = runCatching {
            dao.insertPaintModePaintingStateWithPaintingFieldParts(
                PaintModePaintingState(3, "/other.png", 0),
                arrayListOf(PaintModePaintingFieldPart(3, ToolType.Fill.name, 0, 1f, 1f)),
            )
        }.exceptionOrNull()
        assertTrue(refused is SQLiteConstraintException)
        // The refused insert added none of its parts, so state 3 still holds exactly its original
        // two.
        assertEquals(2, dao.getPaintingFieldParts(3).size)

        val save = dataSource.getPaintModePaintingFieldUIStateSave(3)!!
        assertEquals(1, save.selectedBackgroundColorOptionIndex)
        // Paint mode keeps the ToolType enum on restored objects, unlike draw mode's Int tool
        // type.
        val fill = save.pictureObjects[0] as PaintModePaintingFieldUIState.PaintingFieldPartFill
        assertEquals(ToolType.Fill, fill.toolType)
        assertEquals(0xFFFF0000.toInt(), (fill.toolOption as ToolColorOption).color)
        assertEquals(PointF(5f, 6f), fill.position)
        val sticker = save.pictureObjects[1] as PaintModePaintingFieldUIState.PaintingFieldSticker
        assertEquals(99, (sticker.toolOption as ToolStickerOption).drawableResId)

        dao.deletePaintModePaintingState(3)
        // Deleting the state removes the save and its parts together: both the save and the parts
        // query come back empty.
        assertNull(dataSource.getPaintModePaintingFieldUIStateSave(3))
        assertTrue(dao.getPaintingFieldParts(3).isEmpty())
    }

    /**
     * A local shortcut to the paint-mode DAO of the data source's database.
     */
    private fun UserSaveLocalDataSource.paintModeStateDao() = database.paintModeStateDao()

    @Test
    fun purchasesAndFirstOpenAreWrittenAndReadBack() = runBlocking {
        // With nothing written yet, the three purchase flags read false and first open reads true.
        assertFalse(dataSource.noAdsFlow.first())
        assertFalse(dataSource.picturesUnlockPurchasedFlow.first())
        assertFalse(dataSource.skinsUnlockPurchasedFlow.first())
        assertTrue(dataSource.firstOpenFlow.first())
        dataSource.setNoAdsPurchased()
        dataSource.setPicturesUnlockPurchased()
        dataSource.setSkinsUnlockPurchased()
        dataSource.setAppFirstOpen(false)
        // Each setter writes to the DataStore, and first() returns the newly stored value.
        assertTrue(dataSource.noAdsFlow.first())
        assertTrue(dataSource.picturesUnlockPurchasedFlow.first())
        assertTrue(dataSource.skinsUnlockPurchasedFlow.first())
        assertFalse(dataSource.firstOpenFlow.first())
    }

    @Test
    fun soundCountersDialogStateAndSelectedSkinAreWrittenAndReadBack() = runBlocking {
        // Both repositories wrap the same data source, so their writes and reads go through one
        // DataStore.
        val repository = UserSaveRepository(dataSource, PicturesDataSource(context))
        val skins = SkinsRepository(context, dataSource)
        assertTrue(repository.soundActiveFlow.first())
        // The no-ads dialog countdown starts at 3 before anything is stored.
        assertEquals(3, repository.countDownBeforeNoAdsDialogFlow.first())
        // SelectedSkinIdFlow is built straight from the store's preferences flow, and it gives
        // skin 0 when nothing is stored.
        assertEquals(0, SelectedSkinIdFlow(dataSource.dataStore.data, dataSource).first())
        assertFalse(skins.isSkinChangedInCurrentSession())

        repository.setSoundActive(false)
        repository.setSessionCount(4)
        repository.setUniqueDrawModeCount(5)
        repository.setShowInterUniqueCount(6)
        repository.setPurchaseNoAdsDialogShown(true)
        repository.setCountDownBeforeNoAdsDialog(1)
        skins.setSelectedSkinId(2)

        assertFalse(repository.soundActiveFlow.first())
        assertEquals(4, repository.sessionCountFlow.first())
        assertEquals(5, repository.uniqueDrawModeCountFlow.first())
        assertEquals(6, repository.showInterUniqueCountFlow.first())
        assertTrue(repository.purchaseNoAdsDialogShownFlow.first())
        assertEquals(1, repository.countDownBeforeNoAdsDialogFlow.first())
        assertEquals(2, SelectedSkinIdFlow(dataSource.dataStore.data, dataSource).first())
        // After setSelectedSkinId, the same SkinsRepository instance reports a skin change in the
        // current session.
        assertTrue(skins.isSkinChangedInCurrentSession())
    }
}
