/*
 * Persists and restores app settings and saved pictures. Flags and counters go in a Preferences
 * DataStore, and gallery entries and editor states go in a Room database. Each preference is a key
 * plus a cold flow that maps every DataStore snapshot to that key's value, or to a default when
 * the key is absent. Setter methods write through atomic DataStore edits. The two restore methods
 * load one picture's rows through DAOs and rebuild UI save objects: draw mode puts stickers and
 * lines back in their stored drawing order, and paint mode keeps the DAO's row order.
 */
package app.painting.datasource

import android.content.Context
import android.graphics.PointF
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.room.Room
import animationcallbacks.HistoryPath
import com.example.painting.models.tooloption.ToolColorOption
import com.example.painting.models.tooloption.ToolStickerOption
import drawmode.DrawModePaintingFieldUIState.PaintingFieldElementBase
import drawmode.DrawModePaintingFieldUIState.PaintingFieldLine
import app.editor.state.DrawModePaintingFieldUIStateSave
import app.editor.state.GalleryPicture
import app.editor.state.PaintModePaintingFieldUIStateSave
import app.painting.db.SavedPicture
import com.example.painting.room.AppDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import paintmode.ui.PaintModePaintingFieldUIState.PaintingFieldPart
import paintmode.ui.PaintModePaintingFieldUIState.PaintingFieldPartFill
import tool.ToolType
import tool.toToolType
import com.example.painting.models.tooloption.ToolColorOption as ColorToolOption
import drawmode.DrawModePaintingFieldUIState as DrawModePaintingFieldUiState
import paintmode.ui.PaintModePaintingFieldUIState as PaintingFieldUiState

/**
 * Holds a DataStore supplied by the caller and builds its own Room database object from the
 * context, so each instance has a separate database object.
 */
class UserSaveLocalDataSource(
    val dataStore: DataStore<Preferences>,
    context: Context
) {
    val soundActiveKey = booleanPreferencesKey("is_sound_active")

    /**
     * This is a cold flow: each collector starts its own DataStore collection and gets a value for
     * every preferences snapshot, including snapshots where only unrelated keys changed, so the
     * same value can repeat. Sound counts as on until false is stored.
     */
    val soundActiveFlow = flow {
        dataStore.data
            .collect {
                emit(it[soundActiveKey] ?: true)
            }
    }

    val noAdsKey = booleanPreferencesKey("is_no_ads")

    /**
     * Defaults to false until the key is written; setNoAdsPurchased only ever stores true.
     */
    val noAdsFlow = flow {
        dataStore.data.collect {
            emit(it[noAdsKey] ?: false)
        }
    }

    val picturesUnlockPurchasedKey = booleanPreferencesKey("is_pictures_unlock_purchased")

    val picturesUnlockPurchasedFlow = flow {
        dataStore.data.collect {
            emit(it[picturesUnlockPurchasedKey] ?: false)
        }
    }

    val skinsUnlockPurchasedKey = booleanPreferencesKey("is_skins_unlock_purchased")

    val skinsUnlockPurchasedFlow = flow {
        dataStore.data.collect {
            emit(it[skinsUnlockPurchasedKey] ?: false)
        }
    }

    val uniqueDrawModeCountKey = intPreferencesKey("select_content_unique_draw_mode_count")

    /**
     * Counters default to 0 while the key has never been written; nothing in this class increments
     * them.
     */
    val uniqueDrawModeCountFlow = flow {
        dataStore.data.collect {
            emit(it[uniqueDrawModeCountKey] ?: 0)
        }
    }

    val sessionCountKey = intPreferencesKey("select_content_session_count")

    val sessionCountFlow = flow {
        dataStore.data.collect {
            emit(it[sessionCountKey] ?: 0)
        }
    }

    val showInterUniqueCountKey = intPreferencesKey("show_inter_unique_count")

    val showInterUniqueCountFlow = flow {
        dataStore.data.collect {
            emit(it[showInterUniqueCountKey] ?: 0)
        }
    }

    /**
     * One database object per data source instance, shared by every DAO call below.
     */
    val database = Room.databaseBuilder(
        context,
        AppDatabase::class.java,
        "com.YovoGames.paintinganimals.room_database"
    ).build()

    val purchaseNoAdsDialogShownKey =
        booleanPreferencesKey("is_purchase_no_ads_dialog_shown_in_current_session")

    val purchaseNoAdsDialogShownFlow = flow {
        dataStore.data.collect { data ->
            emit(data[purchaseNoAdsDialogShownKey] ?: false)
        }
    }

    val countDownBeforeNoAdsDialogKey =
        intPreferencesKey("count_down_before_showing_purchase_no_ads_dialog")

    /**
     * An absent key yields 3, so the countdown starts from 3 until a value is stored.
     */
    val countDownBeforeNoAdsDialogFlow = flow {
        dataStore.data.collect { data ->
            emit(data[countDownBeforeNoAdsDialogKey] ?: 3)
        }
    }

    val firstOpenKey = booleanPreferencesKey("is_app_first_open")

    /**
     * The app counts as opened for the first time until setAppFirstOpen stores a value.
     */
    val firstOpenFlow = flow {
        dataStore.data.collect { state -> emit(state[firstOpenKey] ?: true) }
    }

    val selectedSkinIdKey = intPreferencesKey("selected_skin_id")

    val skinChangedInSessionKey = booleanPreferencesKey("is_skin_changed_in_current_session")

    /**
     * Maps each saved picture row to a GalleryPicture, keeping the DAO's order and carrying over
     * only the id and file path.
     */
    suspend fun getSavedPictures() = database.savedPictureDao().getAll().map {
        GalleryPicture(
            id = it.id,
            savedPictureFilePath = it.savedPictureFilePath
        )
    }

    /**
     * Returns null when the DAO has no state for id; otherwise rebuilds one ordered element list
     * from the sticker rows and line rows.
     */
    suspend fun getDrawModePaintingFieldUIStateSave(id: Int): DrawModePaintingFieldUIStateSave? {
        val dbState = database.drawModeStateDao().getPaintingStateWithParts(id)

        if (dbState == null) {
            return null
        } else {
            // dbState is a triple: the state row, the sticker rows, and the line rows, each line
            // paired with its path element rows.
            val stateProperties = dbState.first
            val stickersProperties = dbState.second
            val linesProperties = dbState.third

            // Elements are placed at their stored ordinal index to restore the drawing order
            val elementsArray =
                arrayOfNulls<PaintingFieldElementBase>(size = linesProperties.size + stickersProperties.size)

            // Sticker rows whose tool type decodes to anything other than Sticker are skipped and
            // leave their slot null.
            stickersProperties.forEach { stickerProperties ->
                val toolType = stickerProperties.toolType.toToolType()

                when (toolType) {
                    ToolType.Sticker -> {
                        // ordinalIndex must lie in 0 until the combined row count, or the
                        // assignment throws. With a repeated index the later write wins, and lines
                        // overwrite stickers because lines are placed second. toolType is stored
                        // as ordinal + 1, so an enum constant with ordinal 0 becomes 1.
                        elementsArray[stickerProperties.ordinalIndex] =
                            DrawModePaintingFieldUiState.PaintingFieldSticker(
                                toolType = toolType.ordinal + 1,
                                toolOption = ToolStickerOption(drawableResId = stickerProperties.toolOption),
                                position = PointF(stickerProperties.x, stickerProperties.y)
                            )
                    }

                    ToolType.Pen, ToolType.Eraser, ToolType.Fill -> {}
                }
            }

            // Each line row arrives destructured with its path element rows, which are replayed in
            // the order the DAO returns them.
            linesProperties.forEach { (lineProperties, pathElementsProperties) ->
                val toolType = lineProperties.toolType.toToolType()

                when (toolType) {
                    ToolType.Pen, ToolType.Eraser, ToolType.Fill -> {
                        val functions = mutableListOf<HistoryPath.ExecutedFunction>()

                        pathElementsProperties.forEach { pathElementProperties ->
                            val parameter2 = pathElementProperties.pathElementParameter2

                            // A null third parameter means a two-parameter call is rebuilt.
                            // Otherwise four parameters are restored, and the cast requires
                            // parameter3 to hold a Float.
                            if (parameter2 == null) {
                                functions.add(
                                    HistoryPath.ExecutedFunction(
                                        name = pathElementProperties.pathElementName,
                                        parameters = listOf(
                                            pathElementProperties.pathElementParameter0,
                                            pathElementProperties.pathElementParameter1
                                        )
                                    )
                                )
                            } else {
                                functions.add(
                                    HistoryPath.ExecutedFunction(
                                        name = pathElementProperties.pathElementName,
                                        parameters = listOf(
                                            pathElementProperties.pathElementParameter0,
                                            pathElementProperties.pathElementParameter1,
                                            parameter2,
                                            pathElementProperties.pathElementParameter3 as Float
                                        )
                                    )
                                )
                            }
                        }

                        // Pen, eraser and fill rows all become a PaintingFieldLine with the stored
                        // color and stroke width. The HistoryPath receives a fresh ArrayList of
                        // the collected calls.
                        elementsArray[lineProperties.ordinalIndex] =
                            PaintingFieldLine(
                                toolType = toolType.ordinal + 1,
                                toolOption = ColorToolOption(
                                    color = lineProperties.toolColor,
                                    strokeWidth = lineProperties.strokeWidth
                                ),
                                path = HistoryPath(ArrayList(functions))
                            )
                    }

                    ToolType.Sticker -> {}
                }
            }

            // filterIsInstance drops null slots left by gaps or skipped rows. For example,
            // stickers at 0 and 2 and one line at 1 give an array of size 3 ordered sticker, line,
            // sticker; if the line row were skipped, only the two stickers would remain.
            val elementsList = elementsArray.toList().filterIsInstance<PaintingFieldElementBase>()

            return DrawModePaintingFieldUIStateSave(
                pictureId = stateProperties.id,
                savedPictureFilePath = stateProperties.savedPictureFilePath,
                pictureObjects = ArrayList(elementsList),
                selectedBackgroundColorOptionIndex = stateProperties.backgroundColorOptionIndex
            )
        }
    }

    /**
     * Returns null when no paint mode state exists for id; parts keep the DAO's row order, because
     * no ordinal index is used here.
     */
    suspend fun getPaintModePaintingFieldUIStateSave(id: Int): PaintModePaintingFieldUIStateSave? {
        val dbState = database.paintModeStateDao()
            .getPaintModePaintingStateWithPaintingFieldParts(id)

        if (dbState == null) {
            return null
        } else {
            val stateProperties = dbState.first
            val paintingPartsProperties = dbState.second

            val paintingFieldParts = mutableListOf<PaintingFieldPart>()

            paintingPartsProperties.forEach { paintingPartProperties ->
                val toolType = paintingPartProperties.toolType.toToolType()

                val positionY = paintingPartProperties.y
                val positionX = paintingPartProperties.x
                val toolOptionId = paintingPartProperties.toolOption

                // Unlike draw mode, the ToolType enum itself is passed, not ordinal + 1.
                when (toolType) {
                    ToolType.Sticker -> {
                        paintingFieldParts.add(
                            PaintingFieldUiState.PaintingFieldSticker(
                                toolType = toolType,
                                toolOption = ToolStickerOption(drawableResId = toolOptionId),
                                position = PointF(positionX, positionY)
                            )
                        )
                    }

                    // For non-sticker parts the stored toolOption is read as a color, and stroke
                    // width is fixed at 0f.
                    ToolType.Pen, ToolType.Eraser, ToolType.Fill -> {
                        paintingFieldParts.add(
                            PaintingFieldPartFill(
                                toolType = toolType,
                                toolOption = ToolColorOption(color = toolOptionId, strokeWidth = 0f),
                                position = PointF(positionX, positionY)
                            )
                        )
                    }
                }
            }

            return PaintModePaintingFieldUIStateSave(
                pictureId = stateProperties.id,
                savedPictureFilePath = stateProperties.savedPictureFilePath,
                pictureObjects = ArrayList(paintingFieldParts),
                selectedBackgroundColorOptionIndex = stateProperties.backgroundColorOptionIndex
            )
        }
    }

    /**
     * Reads a single snapshot with first() instead of exposing a flow; returns false when the key
     * is absent.
     */
    suspend fun isSkinChangedInCurrentSession() = dataStore.data.first()[skinChangedInSessionKey] ?: false

    suspend fun savePicture(savedPictureFilePath: String) {
        // Inserts a gallery row with id 0 and the given file path; getSavedPictures later reports
        // whatever id the stored row holds.
        database.savedPictureDao().insert(SavedPicture(id = 0, savedPictureFilePath = savedPictureFilePath))
    }

    suspend fun setNoAdsPurchased() {
        // DataStore.edit applies the change as one atomic read-modify-write, which also makes
        // noAdsFlow emit again.
        dataStore.edit { data ->
            data[noAdsKey] = true
        }
    }

    suspend fun setPicturesUnlockPurchased() {
        dataStore.edit { data ->
            data[picturesUnlockPurchasedKey] = true
        }
    }

    suspend fun setAppFirstOpen(value: Boolean) {
        // SetAppFirstOpenAction is built from this data source and the value, then invoked on the
        // mutable preferences inside the same edit transaction.
        dataStore.edit { SetAppFirstOpenAction(this, value)(it) }
    }

    suspend fun setSkinsUnlockPurchased() {
        // Like the other purchase setters, this only ever writes true; no method here resets the
        // flag.
        dataStore.edit { data ->
            data[skinsUnlockPurchasedKey] = true
        }
    }
}
