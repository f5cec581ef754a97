/*
 * Holds the state of the free drawing screen in StateFlows: screen flags, the tool-type panel, the
 * pencil, brush and sticker panels, the option panel and the painting field. It changes them
 * through callbacks stored inside those same states. Construction reads the picture id and
 * background index from the SavedStateHandle, then loads the picture, its parts and any saved
 * drawing in coroutines, and binds each panel item's onSelect handler. A panel tap marks one item
 * selected, keeps the panel animating until its completion callback clears it, and opens or closes
 * the option panel, whose onOptionSelect writes the chosen index back into the active panel.
 * Painting-field touches arrive through onDrawTouchEvent: BEGIN adds a path or sticker, or picks
 * up or erases a sticker; MOVE extends, drags or erases; END releases a picked sticker.
 */
package com.example.painting.activities.drawingmodes.drawmode

import analytics.EventTracker
import android.graphics.PointF
import android.graphics.RectF
import android.util.Size
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.drawing.DrawModeActivityArgs
import app.drawing.handleUserEventCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import animationcallbacks.HistoryPath
import app.painting.repository.ToolsConfig
import app.painting.repository.UserSaveRepository
import resources.PaintResources
import com.example.painting.models.tooloption.ToolColorOption
import app.painting.drawing.TouchPhase
import drawing.ui.DrawingModeUiState
import drawing.ui.SelectableOptionsItem
import drawing.ui.SelectedToolOptionsUiState
import drawing.ui.ToolTypeSelectionUiState
import drawing.ui.ToolType
import drawmode.DrawModePaintingFieldUIState
import drawmode.DrawModePaintingFieldUIState.PaintingFieldElementBase
import drawmode.DrawModePaintingFieldUIState.PaintingFieldLine
import drawmode.DrawModePaintingFieldUIState.PaintingFieldSticker
import app.drawmode.state.StickersSelectionPanelState
import java.security.InvalidParameterException
import drawmode.DrawModeBrushesSelectionPanelItemUIState as DrawModeBrushesSelectionPanelItemUiState
import drawmode.DrawModeBrushesSelectionPanelUIState as DrawModeBrushesSelectionPanelUiState
import drawmode.DrawModePencilsSelectionPanelItemUIState as DrawModePencilsSelectionPanelItemUiState
import drawmode.DrawModePencilsSelectionPanelUIState as DrawModePencilsSelectionPanelUiState
import palette.StickersSelectionPanelItemState as DrawModeStickersSelectionPanelItemUiState
import drawmode.DrawModePaintingFieldUIState.PaintingFieldLine as PaintingFieldPath

/**
 * Reads the picture id from the SavedStateHandle at construction, picture data through
 * paintResources, saved drawings and preferences through repository, and tool palettes, stickers
 * and background colors from drawingSettings.
 */
class DrawModeViewModel(
    internal val savedStateHandle: SavedStateHandle,
    internal val repository: UserSaveRepository,
    private val drawingSettings: ToolsConfig,
    internal val paintResources: PaintResources,
    internal val analyticsPlugin: EventTracker,
) : ViewModel() {

    /**
     * Set by updatePictureSaveState while a save runs; cleared when the save ends.
     */
    internal var changedWhileSaving: Boolean = false
    /**
     * Index in pictureObjects of the sticker picked up by the current touch, or null. BEGIN sets
     * it when a sticker is under the finger, MOVE then moves that element instead of extending the
     * last one, and END clears it.
     */
    private var selectedStickerIndex: Int? = null
    /**
     * Previous touch point of the stroke being drawn. Each MOVE that extends the last object uses
     * it as the curve's control point and then replaces it with the new touch.
     */
    private lateinit var lastPaintingFieldDrawTouchPosition: PointF
    /**
     * Screen-level flags: picture id, ads and sound preferences, the active user event and the
     * picture save state. Each mutable flow here is exposed read-only through the StateFlow
     * declared after it.
     */
    internal val _drawModeState = MutableStateFlow(DrawingModeUiState(pictureId = 0))
    val drawModeState: StateFlow<DrawingModeUiState> = _drawModeState.asStateFlow()
    /**
     * Starts with the panel in state 1 and pencils as the tool type. Selecting any panel item
     * calls toggleToolTypePanel when the panel is in state 1.
     */
    internal val _toolTypeState: MutableStateFlow<ToolTypeSelectionUiState> =
        MutableStateFlow(ToolTypeSelectionUiState(currentState = 1, selectedToolType = ToolType.Pencil))
    val toolTypeState: StateFlow<ToolTypeSelectionUiState> = _toolTypeState.asStateFlow()
    /**
     * Nine pencil items built from the small-size option lists. The eraser starts at option 0, the
     * multi color pencil is the only item marked selected, and seven single-color pencils start at
     * option 2. Their onSelect handlers are not set here; init adds them once the flow exists.
     */
    private val _pencilState: MutableStateFlow<DrawModePencilsSelectionPanelUiState> = MutableStateFlow(
        DrawModePencilsSelectionPanelUiState(
            isAnimating = false,
            onSelectionAnimationComplete = { finishPencilsSelectionAnimation() },
            toolsColorsOptions = drawingSettings.toolsColorsOptions,
            tools = listOf(
                    DrawModePencilsSelectionPanelItemUiState(
                            id = "pencils_eraser",
                            options = drawingSettings.toolsColorsOptions.smallSizeToolEraserOptions,
                            selectedOptionIndex = 0,
                            type = ElementToolType.ERASER
                    ),
                    DrawModePencilsSelectionPanelItemUiState(
                            id = "multi_color_pencil",
                            selected = true,
                            options = drawingSettings.toolsColorsOptions.smallSizeToolMultiColorOptions,
                            selectedOptionIndex = 0,
                            type = ElementToolType.COLOR
                    ),
                    DrawModePencilsSelectionPanelItemUiState(
                            id = "brown_pencil",
                            options = drawingSettings.toolsColorsOptions.smallSizeToolBrownColorOptions,
                            selectedOptionIndex = 2,
                            type = ElementToolType.CLIPPED_EFFECT
                    ),
                    DrawModePencilsSelectionPanelItemUiState(
                            id = "red_pencil",
                            options = drawingSettings.toolsColorsOptions.smallSizeToolRedColorOptions,
                            selectedOptionIndex = 2,
                            type = ElementToolType.CLIPPED_EFFECT
                    ),
                    DrawModePencilsSelectionPanelItemUiState(
                            id = "yellow_pencil",
                            options = drawingSettings.toolsColorsOptions.smallSizeToolYellowColorOptions,
                            selectedOptionIndex = 2,
                            type = ElementToolType.CLIPPED_EFFECT
                    ),
                    DrawModePencilsSelectionPanelItemUiState(
                            id = "green_pencil",
                            options = drawingSettings.toolsColorsOptions.smallSizeToolGreenColorOptions,
                            selectedOptionIndex = 2,
                            type = ElementToolType.CLIPPED_EFFECT
                    ),
                    DrawModePencilsSelectionPanelItemUiState(
                            id = "blue_pencil",
                            options = drawingSettings.toolsColorsOptions.smallSizeToolBlueColorOptions,
                            selectedOptionIndex = 2,
                            type = ElementToolType.CLIPPED_EFFECT
                    ),
                    DrawModePencilsSelectionPanelItemUiState(
                            id = "violet_pencil",
                            options = drawingSettings.toolsColorsOptions.smallSizeToolVioletColorOptions,
                            selectedOptionIndex = 2,
                            type = ElementToolType.CLIPPED_EFFECT
                    ),
                    DrawModePencilsSelectionPanelItemUiState(
                            id = "black_pencil",
                            options = drawingSettings.toolsColorsOptions.smallSizeToolBlackColorOptions,
                            selectedOptionIndex = 2,
                            type = ElementToolType.CLIPPED_EFFECT
                    ),
            )
        )
    )
    val pencilState: StateFlow<DrawModePencilsSelectionPanelUiState> = _pencilState.asStateFlow()
    /**
     * Same layout as the pencil panel, built from the medium-size option lists: an eraser, the
     * selected multi color brush, and seven color brushes at option 2. init binds their onSelect
     * handlers.
     */
    private val _brushState: MutableStateFlow<DrawModeBrushesSelectionPanelUiState> = MutableStateFlow(
        DrawModeBrushesSelectionPanelUiState(
            isAnimating = false,
            onSelectionAnimationComplete = { finishBrushesSelectionAnimation() },
            toolsColorsOptions = drawingSettings.toolsColorsOptions,
            tools = listOf(
                    DrawModeBrushesSelectionPanelItemUiState(
                            id = "brushes_eraser",
                            options = drawingSettings.toolsColorsOptions.mediumSizeToolEraserOptions,
                            selectedOptionIndex = 0,
                            type = ElementToolType.ERASER
                    ),
                    DrawModeBrushesSelectionPanelItemUiState(
                            id = "multi_color_brush",
                            selected = true,
                            options = drawingSettings.toolsColorsOptions.mediumSizeToolMultiColorOptions,
                            selectedOptionIndex = 0,
                            type = ElementToolType.COLOR
                    ),
                    DrawModeBrushesSelectionPanelItemUiState(
                            id = "brown_brush",
                            options = drawingSettings.toolsColorsOptions.mediumSizeToolBrownColorOptions,
                            selectedOptionIndex = 2,
                            type = ElementToolType.CLIPPED_EFFECT
                    ),
                    DrawModeBrushesSelectionPanelItemUiState(
                            id = "red_brush",
                            options = drawingSettings.toolsColorsOptions.mediumSizeToolRedColorOptions,
                            selectedOptionIndex = 2,
                            type = ElementToolType.CLIPPED_EFFECT
                    ),
                    DrawModeBrushesSelectionPanelItemUiState(
                            id = "yellow_brush",
                            options = drawingSettings.toolsColorsOptions.mediumSizeToolYellowColorOptions,
                            selectedOptionIndex = 2,
                            type = ElementToolType.CLIPPED_EFFECT
                    ),
                    DrawModeBrushesSelectionPanelItemUiState(
                            id = "green_brush",
                            options = drawingSettings.toolsColorsOptions.mediumSizeToolGreenColorOptions,
                            selectedOptionIndex = 2,
                            type = ElementToolType.CLIPPED_EFFECT
                    ),
                    DrawModeBrushesSelectionPanelItemUiState(
                            id = "blue_brush",
                            options = drawingSettings.toolsColorsOptions.mediumSizeToolBlueColorOptions,
                            selectedOptionIndex = 2,
                            type = ElementToolType.CLIPPED_EFFECT
                    ),
                    DrawModeBrushesSelectionPanelItemUiState(
                            id = "violet_brush",
                            options = drawingSettings.toolsColorsOptions.mediumSizeToolVioletColorOptions,
                            selectedOptionIndex = 2,
                            type = ElementToolType.CLIPPED_EFFECT
                    ),
                    DrawModeBrushesSelectionPanelItemUiState(
                            id = "black_brush",
                            options = drawingSettings.toolsColorsOptions.mediumSizeToolBlackColorOptions,
                            selectedOptionIndex = 2,
                            type = ElementToolType.CLIPPED_EFFECT
                    ),
            )
        )
    )
    val brushState: StateFlow<DrawModeBrushesSelectionPanelUiState> = _brushState.asStateFlow()
    /**
     * Sticker panel built from the sticker sections of drawingSettings; init rebuilds its tools
     * list with six items carrying onSelect handlers.
     */
    private val _stickerState: MutableStateFlow<StickersSelectionPanelState> = MutableStateFlow(
            StickersSelectionPanelState(
                    onSelectionAnimationComplete = { finishStickersSelectionAnimation() },
                    stickerOptions = drawingSettings.stickerSections
            )
    )
    val stickerState: StateFlow<StickersSelectionPanelState> = _stickerState.asStateFlow()
    /**
     * Painting field state, starting with no picture, no parts, no drawn objects and a zero size.
     * Its two callbacks send the view's size reports to setCanvasSize and its touches to
     * onDrawTouch. selectedBackgroundColorOptionIndex indexes the four background options listed
     * here, and onUserEvent counts any index other than 0 as content.
     */
    internal val _canvasState: MutableStateFlow<DrawModePaintingFieldUIState> = MutableStateFlow(
            DrawModePaintingFieldUIState(
                    picture = null,
                    pictureParts = ArrayList(),
                    canvasSize = Size(0, 0),
                    onCanvasSizeChangedEvent = { canvasSize -> setCanvasSize(canvasSize) },
                    onDrawTouchEvent = { phase, x, y -> onDrawTouch(phase, x, y) },
                    pictureObjects = ArrayList(),
                    backgroundColorOptions = arrayListOf(
                            drawingSettings.backgroundWhite,
                            drawingSettings.backgroundYellow,
                            drawingSettings.backgroundGreen,
                            drawingSettings.backgroundBlue
                    ),
                    selectedBackgroundColorOptionIndex = 0,
            )
    )
    val canvasState: StateFlow<DrawModePaintingFieldUIState> = _canvasState.asStateFlow()
    /**
     * Option panel for the selected tool, starting in state 2 with options type 2. selectPencil
     * and selectBrush set it to state 1 with type 2, selectSticker sets state 1 with type 1, and
     * resetToolOptionState returns it to state 2.
     */
    private val _toolOptionState: MutableStateFlow<SelectedToolOptionsUiState> = MutableStateFlow(
            SelectedToolOptionsUiState(
                    currentState = 2,
                    selectedOptionsType = 2,
                    // applies the picked option index to the selected tool of the active panel
                    onOptionSelect = { index ->
                        when (_toolTypeState.value.selectedToolType) {
                            // Every item whose selected flag is set gets the index. The select
                            // methods keep one such item per panel, so normally a single item
                            // changes. The new list is handed to copy, so the changed item reaches
                            // the flow as a new state value.
                            ToolType.Shape -> _stickerState.update { state ->
                                val tools = state.tools.toMutableList()
                                for (i in tools.indices) {
                                    if (tools[i].selected) {
                                        tools[i] = tools[i].copy(selectedOptionIndex = index)
                                    }
                                }
                                state.copy(tools = tools.toList())
                            }
                            ToolType.Pencil -> _pencilState.update { state ->
                                val tools = state.tools.toMutableList()
                                for (i in tools.indices) {
                                    if (tools[i].selected) {
                                        tools[i] = tools[i].copy(selectedOptionIndex = index)
                                    }
                                }
                                state.copy(tools = tools.toList())
                            }
                            // Example: with brushes active and red_brush selected, index 1 sets
                            // red_brush's selectedOptionIndex to 1, and the option panel then
                            // returns to state 2 through resetToolOptionState.
                            ToolType.Brushes -> _brushState.update { state ->
                                val tools = state.tools.toMutableList()
                                for (i in tools.indices) {
                                    if (tools[i].selected) {
                                        tools[i] = tools[i].copy(selectedOptionIndex = index)
                                    }
                                }
                                state.copy(tools = tools.toList())
                            }
                            else -> throw InvalidParameterException("Unknown tools type for draw mode.")
                        }
                        resetToolOptionState()
                    }
            )
    )
    val toolOptionState: StateFlow<SelectedToolOptionsUiState> = _toolOptionState.asStateFlow()

    // A property's initializer may not read the property itself, so its own lambdas call these.
    private fun finishPencilsSelectionAnimation() = _pencilState.update { state -> state.copy(isAnimating = false) }

    /**
     * Clearing isAnimating lets selectBrush act again; until the panel reports its animation
     * finished, further brush taps are dropped.
     */
    private fun finishBrushesSelectionAnimation() = _brushState.update { brushState -> brushState.copy(isAnimating = false) }

    /**
     * Clearing isAnimating here is what lets selectSticker accept the next tap.
     */
    private fun finishStickersSelectionAnimation() = _stickerState.update { it.copy(isAnimating = false) }

    /**
     * Stores the size reported through the painting field's onCanvasSizeChangedEvent.
     */
    private fun setCanvasSize(canvasSize: Size) = _canvasState.update { it.copy(canvasSize = canvasSize) }

    /**
     * The picture id and the saved background index are applied before any coroutine is launched.
     * The panel handlers are bound after the launch calls return.
     */
    init {

        // create argument from SavedStateHandle and get passed key
        val pictureIdFromSavedState = DrawModeActivityArgs.fromSavedStateHandle(savedStateHandle).pictureIdExtraKey
        // update draw mode state with value from SavedState
        _drawModeState.update { state -> state.copy(pictureId = pictureIdFromSavedState) }

        // get latest saved background color index and apply
        if (savedStateHandle.contains("picture_background_color_index_saved_state_key")) {
            // A missing key leaves the default index 0, and a key stored with a null value also
            // falls back to 0.
            val paintingFieldBackgroundColorOptionIndex: Int =
                    savedStateHandle
                            .get<Int>("picture_background_color_index_saved_state_key") ?: 0
            _canvasState.update { state ->
                state.copy(
                        selectedBackgroundColorOptionIndex = paintingFieldBackgroundColorOptionIndex
                )
            }
        }

        // These coroutines belong to viewModelScope, so they are cancelled when the ViewModel is
        // cleared. Each collector gets its own child coroutine because collect does not return
        // until its flow ends, and it would block the steps after it.
        viewModelScope.launch {
            // collect user preferences for noAds and set it in draw mode state
            launch {
                repository.noAdsFlow.collect {
                    _drawModeState.update { state -> state.copy(isNoAds = it) }
                }
            }
            // collect user preferences for soundActive and set it in draw mode state
            launch {
                // Each emitted value becomes one update of isSoundActive, just as noAdsFlow drives
                // isNoAds.
                repository.soundActiveFlow.collect {
                    _drawModeState.update { state ->
                        state.copy(isSoundActive = it)
                    }
                }
            }
            launch {
                // pictureId was set synchronously above, before this coroutine started, so
                // it no longer holds the placeholder 0.
                val pictureInfo = paintResources.picturesDataSource.getPictureInfo(_drawModeState.value.pictureId)
                // The picture is stored before its parts start arriving and before any saved
                // drawing is restored.
                _canvasState.update { state -> state.copy(picture = pictureInfo) }
                // A price of 0 logs a free selection and any positive price logs a premium one; a
                // negative price logs nothing.
                if (pictureInfo.price == 0) {
                    analyticsPlugin.logPictureSelected(pictureInfo.id, "Draw", pictureInfo.name)
                } else if (pictureInfo.price > 0) {
                    analyticsPlugin.logPremiumPictureSelected(pictureInfo.id, "Draw", pictureInfo.name)
                }
                // Parts are collected in a child coroutine, so the restore and the completion flag
                // below do not wait for the part stream to end.
                launch {
                    // Each emitted part is appended to a fresh copy of the list, so parts keep
                    // their emission order and every append produces a new state value.
                    paintResources.picturesDataSource.getPictureParts(pictureInfo.partsId).collect { part ->
                        _canvasState.update { state ->
                            val parts = ArrayList(state.pictureParts)
                            parts.add(part)
                            state.copy(pictureParts = parts)
                        }
                    }
                }
                // restore the drawing saved earlier for this picture
                launch {
                    // Runs after the SavedStateHandle index above was applied, so a stored
                    // drawing's background index replaces it.
                    if (repository.storage.database.drawModeStateDao().hasPaintingState(pictureInfo.id)) {
                        // A null result leaves the drawn objects and the background index as they
                        // are.
                        val saveData = repository.storage.getDrawModePaintingFieldUIStateSave(pictureInfo.id)
                        if (saveData != null) {
                            // Only the drawn objects and the background index are replaced. The
                            // picture, its parts and the canvas size stay as loaded.
                            _canvasState.update { state ->
                                state.copy(
                                        pictureObjects = saveData.pictureObjects,
                                        selectedBackgroundColorOptionIndex = saveData.selectedBackgroundColorOptionIndex
                                )
                            }
                        }
                    }
                }
                // Runs as soon as the two launch calls above return, without waiting for their
                // work. For picture id 7 the key is 7_draw_mode_is_completed, set to true.
                repository.storage.dataStore.edit { preferences ->
                    preferences[booleanPreferencesKey(pictureInfo.id.toString() + "_draw_mode_is_completed")] = true
                }
            }
        }

        // bind every panel item to its selection handler
        _pencilState.update { state ->
            state.copy(
                    tools = listOf(
                            state.firstTool.copy(onSelect = { selectPencil(state.firstTool) }),
                            state.secondTool.copy(onSelect = { selectPencil(state.secondTool) }),
                            state.thirdTool.copy(onSelect = { selectPencil(state.thirdTool) }),
                            state.fourthTool.copy(onSelect = { selectPencil(state.fourthTool) }),
                            state.fifthTool.copy(onSelect = { selectPencil(state.fifthTool) }),
                            state.sixthTool.copy(onSelect = { selectPencil(state.sixthTool) }),
                            state.seventhTool.copy(onSelect = { selectPencil(state.seventhTool) }),
                            state.eighthTool.copy(onSelect = { selectPencil(state.eighthTool) }),
                            state.ninthTool.copy(onSelect = { selectPencil(state.ninthTool) }),
                    )
            )
        }
        // Each handler captures the item copy from the state passed to update. The select methods
        // compare items by id, so a later change to that item, such as a new selectedOptionIndex,
        // does not change which item a tap selects.
        _brushState.update { state ->
            state.copy(
                    tools = listOf(
                            state.firstTool.copy(onSelect = { selectBrush(state.firstTool) }),
                            state.secondTool.copy(onSelect = { selectBrush(state.secondTool) }),
                            state.thirdTool.copy(onSelect = { selectBrush(state.thirdTool) }),
                            state.fourthTool.copy(onSelect = { selectBrush(state.fourthTool) }),
                            state.fifthTool.copy(onSelect = { selectBrush(state.fifthTool) }),
                            state.sixthTool.copy(onSelect = { selectBrush(state.sixthTool) }),
                            state.seventhTool.copy(onSelect = { selectBrush(state.seventhTool) }),
                            state.eighthTool.copy(onSelect = { selectBrush(state.eighthTool) }),
                            state.ninthTool.copy(onSelect = { selectBrush(state.ninthTool) }),
                    )
            )
        }
        // The sticker panel is rebuilt from six items, so its tools list holds six entries after
        // this.
        _stickerState.update { state ->
            state.copy(
                    tools = listOf(
                            state.firstTool.copy(onSelect = { selectSticker(state.firstTool) }),
                            state.secondTool.copy(onSelect = { selectSticker(state.secondTool) }),
                            state.thirdTool.copy(onSelect = { selectSticker(state.thirdTool) }),
                            state.fourthTool.copy(onSelect = { selectSticker(state.fourthTool) }),
                            state.fifthTool.copy(onSelect = { selectSticker(state.fifthTool) }),
                            state.sixthTool.copy(onSelect = { selectSticker(state.sixthTool) }),
                    )
            )
        }
    }

    /**
     * Handles a tap on a brush item in three steps. If it is a different brush, it switches the
     * selection and starts the panel animation. It closes the tool-type panel if that is in state
     * 1. Then it opens or closes the option panel according to hasMultipleOptions.
     */
    private fun selectBrush(selectedBrush: DrawModeBrushesSelectionPanelItemUiState) {
        // While the panel animates, the whole tap is dropped, including the panel changes below.
        if (_brushState.value.isAnimating) return
        // Items are compared by id. first throws NoSuchElementException when no item is selected,
        // so one item must stay selected; the map below keeps that by selecting the tapped id and
        // clearing the previous one. Tapping the brush that is already selected skips the
        // animation but still runs the panel steps.
        if (selectedBrush.id != _brushState.value.tools.first { it.selected }.id) {
            _brushState.update { state ->
                state.copy(
                        isAnimating = true,
                        tools = state.tools.map {
                            when {
                                it.id == selectedBrush.id -> it.copy(selected = true)
                                it.id != selectedBrush.id && it.selected -> it.copy(selected = false)
                                else -> it
                            }
                        }
                )
            }
        }
        // toggleToolTypePanel resets the option panel, so it has to run before the option panel is
        // opened; in the other order the option panel would be closed right after opening.
        if (_toolTypeState.value.currentState == 1)
            toggleToolTypePanel()
        // Example: a brush with several options sets the option panel to state 1 with type 2. A
        // single-option brush closes an option panel left in state 1 and otherwise changes
        // nothing.
        if (selectedBrush.hasMultipleOptions())
            _toolOptionState.update { it.copy(currentState = 1, selectedOptionsType = 2) }
        else if (!selectedBrush.hasMultipleOptions() && _toolOptionState.value.currentState == 1)
            resetToolOptionState()
    }

    /**
     * Follows the same steps as selectBrush for the pencil panel, reading the current item through
     * selectedTool.
     */
    private fun selectPencil(selectedPencil: DrawModePencilsSelectionPanelItemUiState) {
        if (_pencilState.value.isAnimating) return
        if (selectedPencil.id != _pencilState.value.selectedTool.id) {
            // Only the tapped pencil and the previously selected one get new copies; every other
            // entry keeps its existing item object.
            _pencilState.update { state ->
                state.copy(
                        isAnimating = true,
                        tools = state.tools.map {
                            when {
                                it.id == selectedPencil.id ->
                                    it.copy(selected = true)
                                it.id != selectedPencil.id && it.selected -> it.copy(selected = false)
                                else -> it
                            }
                        }
                )
            }
        }
        if (_toolTypeState.value.currentState == 1)
            toggleToolTypePanel()
        if (selectedPencil.hasMultipleOptions())
            _toolOptionState.update {
                it.copy(
                        currentState = 1,
                        selectedOptionsType = 2
                )
            }
        else if (!selectedPencil.hasMultipleOptions() && _toolOptionState.value.currentState == 1)
            resetToolOptionState()
    }

    /**
     * Unlike the pencil and brush handlers, this closes the tool-type panel and sets the option
     * panel before changing the selection, and it opens options with type 1.
     */
    private fun selectSticker(selectedSticker: DrawModeStickersSelectionPanelItemUiState) {
        if (_stickerState.value.isAnimating) return
        if (_toolTypeState.value.currentState == 1)
            toggleToolTypePanel()
        if (selectedSticker.hasMultipleOptions())
            _toolOptionState.update { it.copy(currentState = 1, selectedOptionsType = 1) }
        else if (!selectedSticker.hasMultipleOptions() && _toolOptionState.value.currentState == 1)
            resetToolOptionState()
        // Selecting a different sticker starts the animation. Taps that arrive before
        // finishStickersSelectionAnimation clears it return at the guard above.
        if (selectedSticker.id != _stickerState.value.selectedTool.id) {
            _stickerState.update { state ->
                state.copy(
                        isAnimating = true,
                        tools = state.tools.map {
                            when {
                                it.id == selectedSticker.id -> it.copy(selected = true)
                                it.id != selectedSticker.id && it.selected -> it.copy(selected = false)
                                else -> it
                            }
                        }
                )
            }
        }
    }

    /**
     * Returns a square centered on the touch, with sides equal to shapesEraserStrokeWidth. With a
     * width of 40 and a touch at (100, 100), the square spans 80 to 120 on both axes.
     * RectF.contains treats the left and top edges as inside and the right and bottom edges as
     * outside, and an empty square contains nothing.
     */
    fun touchRectAround(x: Float, y: Float): RectF {
        val stickerTouchAreaSize = drawingSettings.shapesEraserStrokeWidth
        val halfSize = stickerTouchAreaSize / 2f
        return RectF(x - halfSize, y - halfSize, x + halfSize, y + halfSize)
    }

    /**
     * Maps the selected tool type to the selected item of its panel: shapes to the sticker panel,
     * and pencils and brushes to their own panels. Any other tool type throws. onDrawTouch reads
     * it on each BEGIN and MOVE, so the tool in force at each touch event decides what is drawn.
     */
    val activeTool: SelectableOptionsItem
        get() {
            return when (_toolTypeState.value.selectedToolType) {
                ToolType.Shape -> _stickerState.value.selectedTool
                ToolType.Pencil -> _pencilState.value.selectedTool
                ToolType.Brushes -> _brushState.value.selectedTool
                else -> throw NullPointerException("Currently selected tool is null or its tools type does not fit drawing mode.")
            }
        }

    /**
     * Closes the option panel first, so the previous tool type's options are not left open. The
     * panels' selections are not touched, so switching back finds the item that was selected
     * before.
     */
    fun setToolType(drawModeToolType: Int) {
        resetToolOptionState()
        _toolTypeState.update { it.copy(selectedToolType = drawModeToolType) }
    }

    fun onUserEvent(event: Int) {
        // Only acts while no other user event is active (1). resetUserEvent restores 1, so BEGAN's
        // event 4 blocks further events until then.
        if (_drawModeState.value.activeUserEvent != 1) return
        // Event 2 goes to handleUserEventCoroutine only when the field holds drawn objects or a
        // background index other than 0. With an empty field it is recorded like any other event;
        // for example, 2 with no objects and index 0 sets activeUserEvent to 2.
        if (
                event == 2
                && (_canvasState.value.pictureObjects.size > 0
                        || _canvasState.value.selectedBackgroundColorOptionIndex != 0)
        ) {

            // This branch leaves activeUserEvent unchanged.
            viewModelScope.launch {
                handleUserEventCoroutine(event)
            }
        } else {
            _drawModeState.update { state ->
                state.copy(activeUserEvent = event)
            }
        }
    }

    /**
     * Only currentState changes; selectedOptionsType keeps its last value. setToolType,
     * toggleToolTypePanel, onOptionSelect and every touch BEGIN call this before changing anything
     * else.
     */
    fun resetToolOptionState() {
        _toolOptionState.update {
            it.copy(
                    currentState = 2,
            )
        }
    }

    /**
     * Sets activeUserEvent back to 1; no method in this class calls it.
     */
    fun resetUserEvent() {
        _drawModeState.update { state ->
            state.copy(activeUserEvent = 1)
        }
    }

    /**
     * Any other save state, including 1, is left as it is and does not touch changedWhileSaving.
     * Example: a touch during state 3 moves the state to 1, and the next touch then changes
     * nothing.
     */
    fun updatePictureSaveState() {
        when (_drawModeState.value.pictureSaveState) {
            2 -> changedWhileSaving = true
            3 -> _drawModeState.update { state -> state.copy(pictureSaveState = 1) }
        }
    }

    /**
     * The option panel is reset even when the tool-type panel is in a state other than 1 or 2.
     */
    fun toggleToolTypePanel() {
        resetToolOptionState()
        _toolTypeState.update { toolTypeUiState ->
            when (toolTypeUiState.currentState) {
                // update is inline, so the return in the else branch leaves this method without
                // writing a new value. Any state other than 1 or 2 stays as it is.
                1 -> toolTypeUiState.copy(currentState = 6)
                2 -> toolTypeUiState.copy(currentState = 5)
                else -> return
            }
        }
    }

    /**
     * Within this class only a touch BEGIN calls this, and it passes false.
     */
    fun setDrawingEnabled(enabled: Boolean) {
        _drawModeState.update { it.copy(isDrawingEnabled = enabled) }
    }

    /**
     * Applies one touch event of the painting field. BEGIN starts a new element or picks up or
     * erases a sticker. MOVE extends, drags or erases. END releases a picked sticker, and any
     * other phase does nothing.
     */
    private fun onDrawTouch(phase: TouchPhase, x: Float, y: Float) {
        // Runs on every touch phase. A save state of 2 arms changedWhileSaving, and 3 is set back to 1.
        updatePictureSaveState()
        when (phase) {
            TouchPhase.BEGIN -> {
                // Each touch start disables drawing, closes the option panel and raises event 4.
                // Event 4 only takes effect when no other event is active.
                setDrawingEnabled(false)
                resetToolOptionState()
                onUserEvent(4)
                // Must be set before any MOVED that extends a path. The property is lateinit, so
                // reading it in a MOVED before a BEGAN throws
                // UninitializedPropertyAccessException.
                lastPaintingFieldDrawTouchPosition = PointF(x, y)
                // The new path starts at the touch point. Only the two line-adding branches below
                // put it into the field.
                val path = HistoryPath(ArrayList())
                path.moveTo(x, y)
                // The copied list starts with all current objects. Each branch appends to it,
                // removes from it or leaves it as is before the copy is emitted.
                _canvasState.update { state ->
                    val elements = ArrayList<PaintingFieldElementBase>()
                    elements.addAll(state.pictureObjects)
                    // activeTool and the tool type are read inside the update lambda, so they
                    // reflect the selection at the moment of the touch.
                    val toolType = activeTool.type
                    // When isColorLocked is true, the multi color tool skips this branch and
                    // reaches the final one, drawing with its selected option as it stands.
                    if (toolType == ElementToolType.COLOR && !state.isColorLocked()) {
                        // the multi color tool draws with a random color of the palette
                        val colorOption = activeTool.getSelectedOption() as ToolColorOption
                        // A new color is drawn from basicToolColors on each BEGIN, so consecutive
                        // strokes can differ; random throws on an empty list, so the list must
                        // hold at least one color.
                        val color = drawingSettings.basicToolColors.random()
                        // Keeps the icon and width of the selected option and replaces only the
                        // color.
                        val randomColorOption = ToolColorOption(colorOption.iconResId, color, colorOption.strokeWidth)
                        elements.add(PaintingFieldPath(toolType, randomColorOption, path))
                    } else if (toolType == ElementToolType.STICKER) {
                        // a touch on an existing sticker picks it up instead of placing a new one
                        val currentElements = state.pictureObjects
                        // Searches from the last object down, so the sticker drawn on top wins
                        // when several overlap. The result pairs a found flag with the index in
                        // pictureObjects.
                        val touchedSticker: Pair<Boolean, Int?> = run {
                            if (currentElements.isEmpty()) {
                                return@run Pair(false, null)
                            }
                            val rect = touchRectAround(x, y)
                            for (index in currentElements.lastIndex downTo 0) {
                                if (currentElements[index].toolType == ElementToolType.STICKER) {
                                    // Any element with the STICKER tool type must be a
                                    // PaintingFieldSticker with a position, or the cast or the !!
                                    // throws.
                                    val position = (currentElements[index] as PaintingFieldSticker).position!!
                                    if (rect.contains(position.x, position.y)) {
                                        return@run Pair(true, index)
                                    }
                                }
                            }
                            Pair(false, null)
                        }
                        // Example: with a sticker at (50, 50) and a width of 40, a touch at (60,
                        // 45) gives the square 40 to 80 by 25 to 65, which contains the sticker,
                        // so it is picked up and nothing is added. A touch at (200, 200) places a
                        // new sticker there.
                        if (!touchedSticker.first) {
                            val position = PointF(x, y)
                            elements.add(PaintingFieldSticker(toolType, activeTool.getSelectedOption(), position))
                        } else {
                            // The index refers to pictureObjects, which this branch leaves
                            // unchanged. MOVED drags that element until ENDED clears the index.
                            selectedStickerIndex = touchedSticker.second
                        }
                    } else if (_toolTypeState.value.selectedToolType == ToolType.Shape && toolType == ElementToolType.ERASER) {
                        // the sticker eraser removes the topmost sticker under the touch
                        val rect = touchRectAround(x, y)
                        // Removes at most one sticker, the topmost one under the touch, and then
                        // stops; lines are never removed here.
                        for (index in elements.lastIndex downTo 0) {
                            if (elements.size == 0) break
                            if (elements[index].toolType == ElementToolType.STICKER) {
                                val position = (elements[index] as PaintingFieldSticker).position!!
                                if (rect.contains(position.x, position.y)) {
                                    elements.removeAt(index)
                                    break
                                }
                            }
                        }
                    } else {
                        // Every case not matched above lands here, such as pencil and brush
                        // erasers and single-color tools, and adds a line drawn with the tool's
                        // selected option.
                        elements.add(PaintingFieldLine(toolType, activeTool.getSelectedOption(), path))
                    }
                    state.copy(pictureObjects = elements)
                }
            }
            TouchPhase.MOVE -> {
                // MOVE does nothing on an empty field, which also keeps last() below from
                // throwing.
                if (_canvasState.value.pictureObjects.isNotEmpty()) {
                    _canvasState.update { state ->
                        val toolType = activeTool.type
                        // Unlike BEGIN, the sticker eraser here removes every sticker under the
                        // touch. Walking from the end down means a removal only shifts elements
                        // already checked.
                        if (_toolTypeState.value.selectedToolType == ToolType.Shape && toolType == ElementToolType.ERASER) {
                            // the sticker eraser removes every sticker under the touch
                            val elements = ArrayList<PaintingFieldElementBase>()
                            elements.addAll(state.pictureObjects)
                            val rect = touchRectAround(x, y)
                            for (index in elements.lastIndex downTo 0) {
                                if (elements.size == 0) break
                                if (elements[index].toolType == ElementToolType.STICKER) {
                                    val position = (elements[index] as PaintingFieldSticker).position!!
                                    if (rect.contains(position.x, position.y)) {
                                        elements.removeAt(index)
                                    }
                                }
                            }
                            state.copy(pictureObjects = elements)
                        } else {
                            // A sticker picked up in BEGIN follows the finger. It is put back at
                            // the same index, so its drawing order is kept.
                            val stickerIndex = selectedStickerIndex
                            if (stickerIndex != null) {
                                val movedSticker = (state.pictureObjects[stickerIndex] as PaintingFieldSticker)
                                        .copy(position = PointF(x, y))
                                val elements = ArrayList<PaintingFieldElementBase>()
                                elements.addAll(state.pictureObjects)
                                elements.removeAt(stickerIndex)
                                elements.add(stickerIndex, movedSticker)
                                state.copy(pictureObjects = elements)
                            } else {
                                // The last object is the one BEGIN appended when it added an
                                // element: a placed sticker follows the finger, and a line grows
                                // by one curve segment.
                                var lastElement: PaintingFieldElementBase = state.pictureObjects.last()
                                if (lastElement.toolType == ElementToolType.STICKER) {
                                    lastElement = (lastElement as PaintingFieldSticker).copy(position = PointF(x, y))
                                } else {
                                    val pathElement = lastElement as PaintingFieldPath
                                    val lastX = lastPaintingFieldDrawTouchPosition.x
                                    val lastY = lastPaintingFieldDrawTouchPosition.y
                                    // Smooths the stroke by using the previous touch as the
                                    // control point and the midpoint to the new touch as the end
                                    // point. From (10, 10) to (20, 30), the curve ends at (15, 20)
                                    // with its control at (10, 10). The stroke takes an extended
                                    // copy of its path, so the changed state is emitted and drawn.
                                    val extendedPath = HistoryPath(ArrayList(pathElement.path!!.history))
                                    extendedPath.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f)
                                    lastElement = pathElement.copy(path = extendedPath)
                                }
                                // Only this branch advances the previous touch point; dragging a
                                // picked sticker and erasing leave it at its earlier value.
                                lastPaintingFieldDrawTouchPosition = PointF(x, y)
                                val elements = ArrayList<PaintingFieldElementBase>()
                                elements.addAll(state.pictureObjects)
                                // The last slot is replaced rather than appended, so one touch
                                // sequence stays one object however many MOVE events arrive.
                                elements[elements.lastIndex] = lastElement
                                state.copy(pictureObjects = elements)
                            }
                        }
                    }
                }
            }
            TouchPhase.END -> {
                // After this, a new touch sequence drags nothing unless its BEGIN picks up a
                // sticker again.
                selectedStickerIndex = null
            }
            else -> {}
        }
    }
}
