/*
 * Runs a painting screen. It reads a picture id from the saved state, loads the picture, its parts
 * and any saved stickers and background into state flows, and turns canvas touches into fills and
 * into placed, dragged or erased stickers. Tools come from two panels, tubes and a sticker
 * palette; init gives each panel item an onSelect that calls selectTube or selectPaletteTool, and
 * selectedOptionsItem picks which panel's selected item a touch uses, based on the selected tool
 * type. All screen state sits in MutableStateFlows changed through update, while the private
 * selectedStickerIndex ties a Down that hits a sticker to the following Moves until Up.
 */
package com.example.painting.activities.drawingmodes.paintmode

import analytics.EventTracker
import android.graphics.PointF
import android.graphics.RectF
import android.util.Size
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import paintmode.ui.PaintModePaintingFieldUIState
import paintmode.ui.PaintModePaintingFieldUIState.PaintingFieldPart
import paintmode.ui.PaintModePaintingFieldUIState.PaintingFieldPartFill
import paintmode.ui.PaintModePaintingFieldUIState.PaintingFieldSticker
import paintmode.ui.PaintModeTubesSelectionPanelUIState
import com.example.painting.models.tooloption.ToolColorOption
import drawing.ui.DrawingModeUiState
import drawing.ui.SelectableOptionsItem
import drawing.ui.SelectedToolOptionsUiState
import drawing.ui.ToolTypeSelectionUiState
import java.security.InvalidParameterException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ads.banner.ActionTypeMapper
import naming.DrawModeToolTypeNames
import app.paintmode.ui.PaintModeActivityArgs
import palette.StickersSelectionPanelItemState
import app.drawmode.state.StickersSelectionPanelState
import app.painting.repository.ToolsConfig
import app.painting.repository.UserSaveRepository
import resources.PaintResources
import app.painting.drawing.TouchPhase
import tool.ToolType
import paintmode.ui.PaintModePaintingFieldUIState.PaintingFieldPart as PaintingFieldItem
import paintmode.ui.PaintModeTubesSelectionPanelItemUIState as TubesSelectionPanelItemUiState

/**
 * Holds its dependencies for its whole life: the saved state handle for arguments, the repository
 * for flags and saves, the tool config for options and sizes, the resources for picture data, and
 * the tracker for analytics events.
 */
class PaintModeViewModel(
    internal val savedStateHandle: SavedStateHandle,
    internal val userSaveRepository: UserSaveRepository,
    private val toolsConfig: ToolsConfig,
    internal val paintResources: PaintResources,
    internal val analyticsPlugin: EventTracker,
) : ViewModel() {

    /**
     * Only markPictureChanged sets this, when the save state maps to ordinal 1. Nothing in this
     * class resets it.
     */
    internal var isChangedWhileSaving = false

    /**
     * checkPaintingProgress sets it after logging, so the full-progress event is not logged again
     * while it stays true.
     */
    internal var isFullProgressLogged = false

    /**
     * Index into pictureObjects of the sticker being dragged. Down sets it when the touch hits an
     * existing sticker, and Up clears it. While it is null, Move works on the last item instead.
     */
    private var selectedStickerIndex: Int? = null

    /**
     * pictureId starts at 0. init swaps in the real id before the loader coroutine reads it.
     */
    internal val _drawingModeUiState = MutableStateFlow(DrawingModeUiState(pictureId = 0))
    val drawingModeUiState = _drawingModeUiState.asStateFlow()

    /**
     * closeToolTypePanel and toggleToolTypePanel test currentState against 1 and 2.
     * selectedToolType goes through ActionTypeMapper.ordinal, and only ordinals 0 and 3 are
     * accepted by selectedOptionsItem and onToolOptionSelected.
     */
    internal val _toolTypeSelectionUiState = MutableStateFlow(
        ToolTypeSelectionUiState(
            currentState = 1,
            selectedToolType = 4,
        )
    )
    val toolTypeSelectionUiState = _toolTypeSelectionUiState.asStateFlow()

    /**
     * The onSelectionAnimationComplete lambda can name _tubesSelectionPanelUiState because it only runs after
     * the property has been assigned. The multi-color tube starts selected. Eraser and multi-color
     * start at option 0, and the colored tubes start at option 2.
     */
    private val _tubesSelectionPanelUiState: MutableStateFlow<PaintModeTubesSelectionPanelUIState> by lazy {
        // Each type value is read back in onDrawTouch through selectedOptionsItem().type, where
        // type - 1 indexes ToolType.values(). So type 1 maps to the first ToolType and type 3 to
        // the third, and types must start at 1.
        MutableStateFlow(
        PaintModeTubesSelectionPanelUIState(
            isAnimating = false,
            onSelectionAnimationComplete = {
                _tubesSelectionPanelUiState.update { state ->
                    state.copy(isAnimating = false)
                }
            },
            toolsColorsOptions = toolsConfig.toolsColorsOptions,
            tools =
                listOf(
                    TubesSelectionPanelItemUiState(
                        id = "tubes_eraser",
                        options = toolsConfig.toolsColorsOptions.smallSizeToolEraserOptions,
                        selectedOptionIndex = 0,
                        type = 1,
                    ),
                    TubesSelectionPanelItemUiState(
                        id = "multi_color_tube",
                        selected = true,
                        options = toolsConfig.toolsColorsOptions.smallSizeToolMultiColorOptions,
                        selectedOptionIndex = 0,
                        type = 2,
                    ),
                    TubesSelectionPanelItemUiState(
                        id = "brown_tube",
                        options = toolsConfig.toolsColorsOptions.smallSizeToolBrownColorOptions,
                        selectedOptionIndex = 2,
                        type = 3,
                    ),
                    TubesSelectionPanelItemUiState(
                        id = "red_tube",
                        options = toolsConfig.toolsColorsOptions.smallSizeToolRedColorOptions,
                        selectedOptionIndex = 2,
                        type = 3,
                    ),
                    TubesSelectionPanelItemUiState(
                        id = "yellow_tube",
                        options = toolsConfig.toolsColorsOptions.smallSizeToolYellowColorOptions,
                        selectedOptionIndex = 2,
                        type = 3,
                    ),
                    TubesSelectionPanelItemUiState(
                        id = "green_tube",
                        options = toolsConfig.toolsColorsOptions.smallSizeToolGreenColorOptions,
                        selectedOptionIndex = 2,
                        type = 3,
                    ),
                    TubesSelectionPanelItemUiState(
                        id = "blue_tube",
                        options = toolsConfig.toolsColorsOptions.smallSizeToolBlueColorOptions,
                        selectedOptionIndex = 2,
                        type = 3,
                    ),
                    TubesSelectionPanelItemUiState(
                        id = "violet_tube",
                        options = toolsConfig.toolsColorsOptions.smallSizeToolVioletColorOptions,
                        selectedOptionIndex = 2,
                        type = 3,
                    ),
                    TubesSelectionPanelItemUiState(
                        id = "black_tube",
                        options = toolsConfig.toolsColorsOptions.smallSizeToolBlackColorOptions,
                        selectedOptionIndex = 2,
                        type = 3,
                    ),
                ),
        ),
    )
    }

    val tubesSelectionPanelUiState =
        _tubesSelectionPanelUiState.asStateFlow()

    /**
     * As with the tubes panel, onSelectionAnimationComplete reads _paletteState only when it is invoked, by
     * which time the property is initialized.
     */
    private val _paletteState: MutableStateFlow<StickersSelectionPanelState> by lazy {
        MutableStateFlow(
        StickersSelectionPanelState(
            onSelectionAnimationComplete = {
                _paletteState.update { state ->
                    state.copy(isAnimating = false)
                }
            },
            stickerOptions = toolsConfig.stickerSections,
        )
    )
    }

    val paletteState =
        _paletteState.asStateFlow()

    /**
     * lazy lets onCanvasSizeChangedEvent refer to this same property. That lambda only stores the
     * reported size, and onDrawTouchEvent forwards every touch to onDrawTouch. The canvas size
     * stays 0 by 0 until the view reports one. Background index 0 picks backgroundWhite.
     * handleUserEvent counts any other index as content worth saving.
     */
    internal val _paintingFieldUiState: MutableStateFlow<PaintModePaintingFieldUIState> by lazy {
        MutableStateFlow(PaintModePaintingFieldUIState(
            picture =
                null,
            pictureParts =
                ArrayList(),
            canvasSize =
                Size(
                    0,
                    0
                ),
            onCanvasSizeChangedEvent =
                { size ->
                    _paintingFieldUiState.update { state ->
                        state.copy(
                            canvasSize =
                                size,
                        )
                    }
                },
            onDrawTouchEvent =
                { touchPhase, x, y ->
                    onDrawTouch(
                        touchPhase =
                            touchPhase,
                        x =
                            x,
                        y =
                            y,
                    )
                },
            pictureObjects =
                ArrayList(),
            backgroundColorOptions =
                arrayListOf(
                    toolsConfig
                        .backgroundWhite,
                    toolsConfig
                        .backgroundYellow,
                    toolsConfig
                        .backgroundGreen,
                    toolsConfig
                        .backgroundBlue,
                ),
            selectedBackgroundColorOptionIndex =
                0
        ))
    }

    val paintingFieldUiState =
        _paintingFieldUiState.asStateFlow()

    /**
     * currentState 2 is what resetSelectionAnimation writes back. selectPaletteTool sets it to 1
     * with options type 1, and selectTube sets it to 1 with options type 2.
     */
    private val _selectedToolOptionsUiState = MutableStateFlow(
        SelectedToolOptionsUiState(
            currentState = 2,
            selectedOptionsType = 2,
            onOptionSelect = { optionIndex ->
                onToolOptionSelected(optionIndex)
            },
        )
    )

    val selectedToolOptionsUiState =
        _selectedToolOptionsUiState.asStateFlow()

    /**
     * The order of steps matters. The id is checked and stored first, then the background index is
     * restored, then the loaders are launched, and last the panel items are wired.
     */
    init {

        // A missing key and a present-but-null value both throw, so the view model cannot be built
        // without a non-null Int picture id.
        if (!savedStateHandle.contains("picture_id_extra_key")) {
            throw IllegalArgumentException(
                "Required argument \"picture_id_extra_key\" is missing and does not have an android:defaultValue"
            )
        }

        val pictureIdExtraKey =
            savedStateHandle
                .get<Int>(
                    "picture_id_extra_key"
                )
                ?: throw IllegalArgumentException(
                    "Argument \"picture_id_extra_key\" of type integer does not support null values"
                )

        val args = PaintModeActivityArgs(pictureIdExtraKey)

        val pictureId =
            args
                .pictureIdExtraKey

        // This runs before the coroutines below, because the picture loader reads pictureId from
        // this state rather than from the local value.
        _drawingModeUiState.update { state ->
            state.copy(
                pictureId =
                    pictureId
            )
        }

        // With the key present but null, the index falls back to 0. A saved painting restored
        // later in the loader can still overwrite this index with its own stored one.
        if (savedStateHandle.contains("picture_background_color_index_saved_state_key")) {

            val pictureBackgroundColorIndex =
                savedStateHandle
                    .get<Int>(
                        "picture_background_color_index_saved_state_key"
                    )
                    ?: 0

            _paintingFieldUiState.update { state ->
                state.copy(
                    selectedBackgroundColorOptionIndex =
                        pictureBackgroundColorIndex,
                )
            }
        }

        // The child launches run side by side under viewModelScope, so the two repository flows
        // keep being collected while the picture loads. All of them are cancelled when the view
        // model is cleared.
        viewModelScope.launch {
            launch {
                // Every emission of the flag is copied into the drawing state.
                userSaveRepository.noAdsFlow.collect { value ->
                    _drawingModeUiState.update {
                        it.copy(
                            isNoAds = value,
                        )
                    }
                }
            }
            launch {
                // Same mirroring for the sound flag.
                userSaveRepository.soundActiveFlow.collect { value ->
                    _drawingModeUiState
                        .update {
                            it.copy(
                                isSoundActive = value,
                            )
                        }
                }
            }

            launch {
                // The picture info is fetched first, because the analytics calls, the parts
                // loader, the save restore and the completion flag all use its fields.
                val picture =
                    paintResources
                        .picturesDataSource
                        .getPictureInfo(
                            _drawingModeUiState.value.pictureId
                        )

                _paintingFieldUiState
                    .update { state ->
                        state.copy(
                            picture =
                                picture,
                        )
                    }

                val category = picture.category
                val openedPictureId = picture.id
                val price = picture.price
                // Price picks the event. For example, 0 logs a picture selection, 5 logs a premium
                // selection, and a negative price logs neither. logPaintOpened is logged in every
                // case.
                if (price == 0) {
                    analyticsPlugin.logPictureSelected(openedPictureId, "Paint", category)
                } else if (price > 0) {
                    analyticsPlugin.logPremiumPictureSelected(openedPictureId, "Paint", category)
                }
                analyticsPlugin.logPaintOpened()

                // Parts stream in one at a time. Each one is appended to a fresh copy of the list,
                // so earlier state snapshots keep their own lists and collectors see a new list
                // each time.
                launch {
                    paintResources
                        .picturesDataSource
                        .getPictureParts(picture.partsId)
                        .collect { part ->
                            _paintingFieldUiState.update { state ->
                                val pictureParts = ArrayList(state.pictureParts)
                                pictureParts.add(part)
                                state.copy(
                                    pictureParts = pictureParts,
                                )
                            }
                        }
                }

                // Restores stickers and background of a previously saved painting.
                launch {
                    // The DAO check comes first, so a picture with no saved row skips the load. A
                    // null load result leaves the state as it is. A loaded save replaces
                    // pictureObjects and the background index outright.
                    val hasSave =
                        userSaveRepository.storage.database
                            .paintModeStateDao()
                            .hasPaintModePaintingState(picture.id)
                    if (!hasSave) {
                        return@launch
                    }
                    val paintModeSave =
                        userSaveRepository.storage.getPaintModePaintingFieldUIStateSave(picture.id)
                    if (paintModeSave != null) {
                        _paintingFieldUiState.update { state ->
                            state.copy(
                                pictureObjects = paintModeSave.pictureObjects,
                                selectedBackgroundColorOptionIndex = paintModeSave.selectedBackgroundColorOptionIndex,
                            )
                        }
                    }
                }

                // This runs right after the two children are launched, without waiting for them.
                // For example, picture id 12 writes true under the key
                // "12_paint_mode_is_completed".
                userSaveRepository.storage.dataStore.edit { preferences ->
                    preferences[booleanPreferencesKey("${openedPictureId}_paint_mode_is_completed")] = true
                }
            }
        }

        // The items are rebuilt so each onSelect captures its own item. The captured copy is the
        // one from init, so selectTube compares by id rather than by instance.
        _tubesSelectionPanelUiState.update { state ->
            state.copy(
                tools = listOf(
                    state.eraser.copy(onSelect = { selectTube(state.eraser) }),
                    state.multiColorTube.copy(onSelect = { selectTube(state.multiColorTube) }),
                    state.brownTube.copy(onSelect = { selectTube(state.brownTube) }),
                    state.redTube.copy(onSelect = { selectTube(state.redTube) }),
                    state.yellowTube.copy(onSelect = { selectTube(state.yellowTube) }),
                    state.greenTube.copy(onSelect = { selectTube(state.greenTube) }),
                    state.blueTube.copy(onSelect = { selectTube(state.blueTube) }),
                    state.violetTube.copy(onSelect = { selectTube(state.violetTube) }),
                    state.blackTube.copy(onSelect = { selectTube(state.blackTube) }),
                )
            )
        }

        // Same wiring as the tubes, binding each palette item's onSelect to its own item.
        _paletteState.update { state ->
            state.copy(
                tools = listOf(
                    state.firstTool.copy(onSelect = { selectPaletteTool(state.firstTool) }),
                    state.secondTool.copy(onSelect = { selectPaletteTool(state.secondTool) }),
                    state.thirdTool.copy(onSelect = { selectPaletteTool(state.thirdTool) }),
                    state.fourthTool.copy(onSelect = { selectPaletteTool(state.fourthTool) }),
                    state.fifthTool.copy(onSelect = { selectPaletteTool(state.fifthTool) }),
                    state.sixthTool.copy(onSelect = { selectPaletteTool(state.sixthTool) }),
                )
            )
        }
    }

    /**
     * Opens or resets the options view and moves the palette selection to the tapped item. Setting
     * isAnimating blocks further taps until onSelectionAnimationComplete clears it. Tapping the
     * item that is already selected starts no animation, but it still opens or resets the options
     * view.
     */
    private fun selectPaletteTool(
        item: StickersSelectionPanelItemState
    ) {
        // Clicks are ignored while the selection animation runs. onSelectionAnimationComplete clears isAnimating
        // again.
        if (_paletteState.value.isAnimating) {
            return
        }

        // closeToolTypePanel maps currentState ordinal 1 to state 5.
        if (_toolTypeSelectionUiState.value.currentState == 1) {
            closeToolTypePanel()
        }

        // Items with options open the shape options view. An item without options only
        // resets the options view when it is currently shown (type 1).
        if (item.hasMultipleOptions()) {
            _selectedToolOptionsUiState.update { state ->
                state.copy(
                    currentState = 1,
                    selectedOptionsType = 1,
                )
            }
        } else if (!item.hasMultipleOptions() && _selectedToolOptionsUiState.value.currentState == 1) {
            resetSelectionAnimation()
        }

        val selectedItemId =
            _paletteState.value.selectedTool.id
        val itemId =
            item.id

        // Matching by id, the loop marks only the tapped item as selected and clears every other
        // selected flag. State is written in a single update.
        if (itemId != selectedItemId) {
            _paletteState.update { state ->
                val items = state.tools.toMutableList()
                for (index in 0 until items.size) {
                    if (items[index].id == itemId) {
                        items[index] = items[index].copy(selected = true)
                    } else if (items[index].id != itemId && items[index].selected) {
                        items[index] = items[index].copy(selected = false)
                    }
                }
                state.copy(
                    isAnimating = true,
                    tools = items.toList(),
                )
            }
        }
    }

    /**
     * Follows the same animation guard and selection loop as selectPaletteTool, but tubes with
     * several options open options type 2 instead of 1.
     */
    private fun selectTube(
        item: TubesSelectionPanelItemUiState
    ) {
        // Unlike the palette, the selection is updated before the tool type panel is closed.
        // Options of tubes open in the colour options view.
        if (_tubesSelectionPanelUiState.value.isAnimating) {
            return
        }

        // Tapping the tube that is already selected changes nothing in the panel. Only the tool
        // type panel and the options view still react.
        if (item.id != _tubesSelectionPanelUiState.value.selectedTool.id) {
            _tubesSelectionPanelUiState
                .update { state ->
                    val items = state.tools.toMutableList()
                    for (index in 0 until items.size) {
                        val tubeId = items[index].id
                        val selectedTubeId = item.id
                        if (tubeId == selectedTubeId) {
                            items[index] = items[index].copy(selected = true)
                        } else if (items[index].id != selectedTubeId && items[index].selected) {
                            items[index] = items[index].copy(selected = false)
                        }
                    }
                    state.copy(
                        isAnimating = true,
                        tools = items.toList(),
                    )
                }
        }

        if (_toolTypeSelectionUiState.value.currentState == 1) {
            closeToolTypePanel()
        }

        if (item.hasMultipleOptions()) {
            _selectedToolOptionsUiState.update { state ->
                state.copy(
                    currentState = 1,
                    selectedOptionsType = 2,
                )
            }
        } else if (!item.hasMultipleOptions() && _selectedToolOptionsUiState.value.currentState == 1) {
            resetSelectionAnimation()
        }
    }

    // Logs the completion event once the painting progress reaches 100 %.
    internal suspend fun checkPaintingProgress() {
        // A snapshot is taken once, so the saved state and the picture check below refer to the
        // same state.
        val paintingFieldState =
            _paintingFieldUiState.value

        // The repository saves the snapshot and returns the progress as a float, which is checked
        // against 1.0f below.
        val progress =
            userSaveRepository.savePaintModePaintingFieldUIState(paintingFieldState, false)

        // No event is logged before the picture has loaded, even when progress already reaches
        // 1.0f.
        if (!isFullProgressLogged && progress >= 1.0f && paintingFieldState.picture != null) {
            analyticsPlugin.logFullProgress()
            isFullProgressLogged = true
        }
    }

    /**
     * Builds a square hit box centred on the touch, with a side equal to shapesEraserStrokeWidth.
     * For example, a width of 40 at (100, 200) gives left 80, top 180, right 120 and bottom 220.
     * RectF.contains tests the left and top edges inclusively and the right and bottom edges
     * exclusively, and returns false for an empty rect.
     */
    fun toTouchRect(
        x: Float,
        y: Float,
    ): RectF {
        val cursorSize =
            toolsConfig.shapesEraserStrokeWidth

        val left =
            x - (cursorSize / 2f)

        val right =
            x + (cursorSize / 2f)

        val top =
            y - (cursorSize / 2f)

        val bottom =
            y + (cursorSize / 2f)

        return RectF(
            left,
            top,
            right,
            bottom,
        )
    }

    /**
     * Returns the selected item of the active panel. Ordinal 0 reads the palette and ordinal 3
     * reads the tubes. onDrawTouch calls this inside its update lambdas, so the throw below ends
     * the touch handling there.
     */
    fun selectedOptionsItem(): SelectableOptionsItem {
        return when (
            ActionTypeMapper.ordinal(
                _toolTypeSelectionUiState.value.selectedToolType
            )
        ) {

            0 -> _paletteState.value.selectedTool

            3 -> _tubesSelectionPanelUiState.value.selectedTool

            else -> throw NullPointerException(
                "Currently selected tool is null or its tools type does not fit drawing mode."
            )
        }
    }

    /**
     * The options view is closed before the tool type changes.
     */
    fun setDrawModeToolType(
        toolType: Int
    ) {

        resetSelectionAnimation()

        _toolTypeSelectionUiState
            .update { state ->
                state.copy(
                    selectedToolType =
                        toolType,
                )
            }
    }

    /**
     * Events are accepted only while activeUserEvent is 1, the value setIdleUserEvent writes. So
     * the UI must call setIdleUserEvent after handling one event before another is taken.
     */
    fun handleUserEvent(
        userEventType: Int
    ) {

        if (
            _drawingModeUiState.value.activeUserEvent !=
            1
        ) {
            return
        }

        // For event 2 with stickers or fills, or with a background other than 0, the painting is
        // saved first. The event is then published only after checkPaintingProgress returns. An
        // empty field with background 0 publishes event 2 at once, without saving.
        if (userEventType == 2) {
            if (_paintingFieldUiState.value.pictureObjects.size > 0 ||
                _paintingFieldUiState.value.selectedBackgroundColorOptionIndex != 0
            ) {
                viewModelScope
                    .launch {
                        checkPaintingProgress()
                        _drawingModeUiState.update { state ->
                            state.copy(
                                activeUserEvent =
                                    userEventType
                            )
                        }
                    }
                // Skips the immediate update below, so event 2 is published only from the
                // coroutine.
                return
            }
        }

        _drawingModeUiState.update { state ->
            state.copy(
                activeUserEvent =
                    userEventType
            )
        }
    }

    /**
     * Moves the options view back to currentState 2. Tool selection, tool type changes, option
     * picks and touch starts all call this.
     */
    fun resetSelectionAnimation() {
        _selectedToolOptionsUiState.update { state ->
            state.copy(
                currentState =
                    2,
            )
        }
    }

    fun setIdleUserEvent() {
        _drawingModeUiState.update { state ->
            state.copy(
                activeUserEvent =
                    1
            )
        }
    }

    /**
     * Called at the start of every touch phase, End included. Ordinals other than 1 and 2 leave
     * the state untouched.
     */
    fun markPictureChanged(
    ) {
        when (
            ActionTypeMapper.ordinal(
                _drawingModeUiState.value.pictureSaveState
            )
        ) {

            1 -> {
                isChangedWhileSaving = true
            }

            // Save state ordinal 2 is moved back to 1 on the next touch. Ordinal 1 only marks that
            // the picture changed while saving.
            2 -> {
                _drawingModeUiState.update { state ->
                    state.copy(
                        pictureSaveState = 1
                    )
                }
            }
        }
    }

    /**
     * The options view is always reset, even when the panel state does not change.
     */
    fun closeToolTypePanel() {
        resetSelectionAnimation()

        _toolTypeSelectionUiState.update { state ->
            val panelState =
                when (ActionTypeMapper.ordinal(state.currentState)) {
                    0 -> 6
                    1 -> 5
                    else -> return
                }
            state.copy(
                currentState = panelState,
            )
        }
    }

    /**
     * The handle's show (1) and hide (4) listeners, once their click animation ends: a hidden tool type
     * panel (2) starts showing and a shown one (1) starts hiding, as closeToolTypePanel moves them.
     */
    fun toggleToolTypePanel(panelState: Int) {
        // panelState 1 needs currentState 2, and any other panelState needs currentState 1. For
        // example, toggleToolTypePanel(4) while currentState is 1 calls closeToolTypePanel.
        if (_toolTypeSelectionUiState.value.currentState == if (panelState == 1) 2 else 1) closeToolTypePanel()
    }

    /**
     * Writes the raw state with no options reset and no ordinal mapping, unlike
     * closeToolTypePanel.
     */
    fun setToolTypePanelState(panelState: Int) {
        _toolTypeSelectionUiState.update { state -> state.copy(currentState = panelState) }
    }

    /**
     * A touch start calls this with false to collapse the top panel.
     */
    fun setTopPanelExpanded(expanded: Boolean) {
        _drawingModeUiState.update { state ->
            state.copy(
                isTopPanelExpanded = expanded
            )
        }
    }

    /**
     * Writes optionIndex into every selected item of the active panel. The index is not checked
     * against the item's options here. An unsupported tool type throws before
     * resetSelectionAnimation is reached, so the options view stays open in that case.
     */
    private fun onToolOptionSelected(
        optionIndex: Int
    ) {
        when (ActionTypeMapper.ordinal(_toolTypeSelectionUiState.value.selectedToolType)) {

            0 -> {
                _paletteState.update { state ->
                    val items = state.tools.toMutableList()
                    for (index in 0 until items.size) {
                        if (items[index].selected) {
                            items[index] = items[index].copy(selectedOptionIndex = optionIndex)
                        }
                    }
                    state.copy(
                        tools = items.toList(),
                    )
                }
            }

            3 -> {
                _tubesSelectionPanelUiState.update { state ->
                    val items = state.tools.toMutableList()
                    for (index in 0 until items.size) {
                        if (items[index].selected) {
                            items[index] = items[index].copy(selectedOptionIndex = optionIndex)
                        }
                    }
                    state.copy(
                        tools = items.toList(),
                    )
                }
            }

            else -> throw InvalidParameterException(
                "Unsupported " +
                    DrawModeToolTypeNames.nameOf(_toolTypeSelectionUiState.value.selectedToolType) +
                    " for this drawing mode."
            )
        }

        resetSelectionAnimation()
    }

    /**
     * Every phase first goes through markPictureChanged, so even a touch that changes nothing in
     * pictureObjects updates the save state.
     */
    private fun onDrawTouch(
        touchPhase: TouchPhase,
        x: Float,
        y: Float,
    ) {

        markPictureChanged()

        when (touchPhase) {

            TouchPhase.BEGIN -> {

                // A touch start collapses the top panel, closes the options view and posts user
                // event 4. That event only takes effect while the current event is 1.
                setTopPanelExpanded(
                    false
                )

                resetSelectionAnimation()

                handleUserEvent(
                    4
                )

                // A fresh list is built so the previous state's pictureObjects list is never modified.
                _paintingFieldUiState.update { state ->
                    val pictureObjects = ArrayList<PaintingFieldItem>()
                    pictureObjects.addAll(state.pictureObjects)
                    // For example, type 4 maps to ToolType.values()[3]. A type of 0, or one past
                    // the number of ToolType entries, throws here.
                    val type = selectedOptionsItem().type
                    val toolType = ToolType.values()[type - 1]

                    // Type 2 takes the random-color path only while no picture parts are loaded.
                    // Once parts exist, a type 2 touch falls through to the plain fill below.
                    if (type == 2 && state.pictureParts.isNullOrEmpty()) {
                        // The multi-color tube paints with a randomly picked color.
                        val toolColorOption =
                            selectedOptionsItem().getSelectedOption() as ToolColorOption
                        // Kotlin's random() throws on an empty collection, so basicToolColors must
                        // not be empty. The icon and stroke width are kept from the selected
                        // option.
                        val color = toolsConfig.basicToolColors.random()
                        val randomColorOption =
                            ToolColorOption(toolColorOption.iconResId, color, toolColorOption.strokeWidth)
                        pictureObjects.add(PaintingFieldPartFill(toolType, randomColorOption, PointF(x, y)))
                    } else if (type == 4) {
                        // Touching an existing sticker selects it for dragging, otherwise a new one is placed.
                        val touchedSticker: Pair<Boolean, Int?> = run {
                            // The scan runs from the last index down, so when stickers overlap,
                            // the one added most recently wins. Each item whose toolType is
                            // Sticker is cast to PaintingFieldSticker.
                            if (state.pictureObjects.isEmpty()) {
                                Pair(false, null)
                            } else {
                                val touchRect = toTouchRect(x, y)
                                for (index in state.pictureObjects.lastIndex downTo 0) {
                                    if (state.pictureObjects[index].toolType == ToolType.Sticker) {
                                        val position = (state.pictureObjects[index] as PaintingFieldSticker).position
                                        if (touchRect.contains(position.x, position.y)) {
                                            return@run Pair(true, index)
                                        }
                                    }
                                }
                                Pair(false, null)
                            }
                        }
                        // A new sticker goes to the end of the list and selectedStickerIndex stays
                        // null. The following Moves therefore drag it through the last-item path.
                        if (!touchedSticker.first) {
                            val position = PointF(x, y)
                            pictureObjects.add(PaintingFieldSticker(toolType, selectedOptionsItem().getSelectedOption(), position))
                        } else {
                            selectedStickerIndex = touchedSticker.second
                        }
                    } else if (_toolTypeSelectionUiState.value.selectedToolType == 1 && type == 1) {
                        // The eraser removes the topmost sticker under the touch.
                        val touchRect = toTouchRect(x, y)
                        // The break stops after the first hit, so one Down removes at most one
                        // sticker, the topmost one under the touch.
                        var index = pictureObjects.lastIndex
                        while (-1 < index && pictureObjects.size != 0) {
                            if (pictureObjects[index].toolType == ToolType.Sticker) {
                                val position = (pictureObjects[index] as PaintingFieldSticker).position
                                if (touchRect.contains(position.x, position.y)) {
                                    pictureObjects.removeAt(index)
                                    break
                                }
                            }
                            index--
                        }
                    } else {
                        // The fill is anchored at the touch point and uses the selected option of
                        // the active panel's item.
                        val position = PointF(x, y)
                        pictureObjects.add(PaintingFieldPartFill(toolType, selectedOptionsItem().getSelectedOption(), position))
                    }

                    state.copy(
                        pictureObjects = pictureObjects,
                    )
                }
            }

            TouchPhase.MOVE -> {

                // A Move with no objects yet changes nothing.
                if (!_paintingFieldUiState.value.pictureObjects.isNullOrEmpty()) {
                    _paintingFieldUiState.update { state ->
                        val type = selectedOptionsItem().type

                        // While erasing, the copy is walked from the end backwards with no break.
                        // Removing index i then never shifts an index still to be visited, so
                        // every sticker inside the box is removed.
                        if (_toolTypeSelectionUiState.value.selectedToolType == 1 && type == 1) {
                            // The eraser removes every sticker it passes over.
                            val pictureObjects = ArrayList<PaintingFieldItem>()
                            pictureObjects.addAll(state.pictureObjects)
                            val touchRect = toTouchRect(x, y)
                            var index = pictureObjects.lastIndex
                            while (-1 < index && pictureObjects.size != 0) {
                                if (pictureObjects[index].toolType == ToolType.Sticker) {
                                    val position = (pictureObjects[index] as PaintingFieldSticker).position
                                    if (touchRect.contains(position.x, position.y)) {
                                        pictureObjects.removeAt(index)
                                    }
                                }
                                index--
                            }
                            state.copy(
                                pictureObjects = pictureObjects,
                            )
                        } else {
                            // A sticker picked on Down is replaced at its own index, so it keeps
                            // its place in the drawing order while it follows the finger.
                            val stickerIndex = selectedStickerIndex
                            if (stickerIndex != null) {
                                val movedSticker =
                                    (state.pictureObjects[stickerIndex] as PaintingFieldSticker)
                                        .copy(position = PointF(x, y))
                                val pictureObjects = ArrayList<PaintingFieldItem>()
                                pictureObjects.addAll(state.pictureObjects)
                                pictureObjects.removeAt(stickerIndex)
                                pictureObjects.add(stickerIndex, movedSticker)
                                state.copy(
                                    pictureObjects = pictureObjects,
                                )
                            } else {
                                // When the last item is not a sticker, it is written back
                                // unchanged. Fills are never moved, but a new list is still
                                // emitted.
                                var lastItem = state.pictureObjects.last()
                                if (lastItem.toolType == ToolType.Sticker) {
                                    lastItem = (lastItem as PaintingFieldSticker).copy(position = PointF(x, y))
                                }
                                // The moved copy replaces the last item; other items stay as they are.
                                val pictureObjects = ArrayList<PaintingFieldPart>()
                                pictureObjects.addAll(state.pictureObjects)
                                pictureObjects[pictureObjects.lastIndex] = lastItem
                                state.copy(
                                    pictureObjects = pictureObjects,
                                )
                            }
                        }
                    }
                }
            }

            // Up ends a drag, so the next Move without a new hit falls back to the last item.
            TouchPhase.END -> {

                if (selectedStickerIndex != null) {
                    selectedStickerIndex =
                        null
                }
            }

            else -> {}
        }
    }
}
