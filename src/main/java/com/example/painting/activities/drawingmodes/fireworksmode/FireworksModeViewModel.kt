package com.example.painting.activities.drawingmodes.fireworksmode

import analytics.AnalyticsPlugin
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.util.Log
import android.util.Size
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.AppService
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import repositories.SettingsDataSource
import repositories.ToolProvider
import states.DrawingModeUIState
import states.DrawingTool
import states.PaletteType
import states.PaletteUIState
import states.PaletteVisibility
import states.ScreenState
import states.ToolSelectionState
import states.ToolSelectionUIState
import drawing.ui.ToolType
import states.UserEvent
import tooloption.ToolFireworkOption
import uistates.FireworkState
import uistates.FireworkTool
import uistates.FireworkType
import uistates.FireworksModePaintingFieldUIState
import uistates.FireworksModePaintingFieldUIState.PaintingFieldFirework
import uistates.FireworksModePaintingFieldUIState.TouchPhase
import uistates.FireworksModeToolsUIState

class FireworksModeViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val dataSource: SettingsDataSource,
    private val toolProvider: ToolProvider,
    appService: AppService,
    private val analyticsPlugin: AnalyticsPlugin
) : ViewModel() {
    /** Last touch position on the painting field, used as the control point of the next path segment. */
    lateinit var lastPaintingFieldDrawTouchPosition: PointF
    var restartRequested = false
    val drawingModeStateFlow: StateFlow<DrawingModeUIState>
    private val drawingModeState: MutableStateFlow<DrawingModeUIState>
    val toolStateFlow: StateFlow<ToolSelectionUIState>
    private val toolState: MutableStateFlow<ToolSelectionUIState>
    val paintingFieldStateFlow: StateFlow<FireworksModeToolsUIState>
    private val paintingFieldState: MutableStateFlow<FireworksModeToolsUIState>
    val fireworksUiStateFlow: StateFlow<FireworksModePaintingFieldUIState>
    private val fireworksUiState: MutableStateFlow<FireworksModePaintingFieldUIState>
    val paletteStateFlow: StateFlow<PaletteUIState>
    private val paletteState: MutableStateFlow<PaletteUIState>
    private val pathMeasure = PathMeasure()

    init {
        drawingModeState = MutableStateFlow(DrawingModeUIState())
        drawingModeStateFlow = drawingModeState.asStateFlow()

        toolState = MutableStateFlow(
            ToolSelectionUIState(ToolSelectionState.INITIAL, ToolType.FIREWORKS)
        )
        toolStateFlow = toolState.asStateFlow()

        paintingFieldState = MutableStateFlow(
            FireworksModeToolsUIState(
                false,
                {
                    // Called when the tool change has finished, so clicks on tools are accepted
                    // again.
                    paintingFieldState.update {
                        it.copy(
                            isToolChanging = false
                        )
                    }
                },
                toolProvider.fireworkOptions,
                listOf(
                    FireworkTool(
                        "multi_color_firework", true,
                        toolProvider.fireworkOptions.multiColor, 0, FireworkType.MULTI_COLOR, 4
                    ),
                    FireworkTool(
                        "red_firework", false,
                        toolProvider.fireworkOptions.red, 0, FireworkType.SINGLE_COLOR, 6
                    ),
                    FireworkTool(
                        "yellow_firework", false,
                        toolProvider.fireworkOptions.yellow, 0, FireworkType.SINGLE_COLOR, 6
                    ),
                    FireworkTool(
                        "green_firework", false,
                        toolProvider.fireworkOptions.green, 0, FireworkType.SINGLE_COLOR, 6
                    ),
                    FireworkTool(
                        "blue_firework", false,
                        toolProvider.fireworkOptions.blue, 0, FireworkType.SINGLE_COLOR, 6
                    ),
                    FireworkTool(
                        "violet_firework", false,
                        toolProvider.fireworkOptions.violet, 0, FireworkType.SINGLE_COLOR, 6
                    ),
                    FireworkTool(
                        "white_firework", false,
                        toolProvider.fireworkOptions.white, 0, FireworkType.SINGLE_COLOR, 6
                    )
                )
            )

        )
        paintingFieldStateFlow = paintingFieldState.asStateFlow()

        fireworksUiState = MutableStateFlow(
            FireworksModePaintingFieldUIState(
                Size(0, 0),
                { canvasSize: Size ->
                    fireworksUiState.update {
                        it.copy(
                            canvasSize = canvasSize
                        )
                    }
                },
                { phase: TouchPhase, position: PointF ->
                    updateDrawingMode()
                    when (phase) {
                        TouchPhase.DOWN -> {
                            resetPalette()
                            sendUserEvent(UserEvent.DRAW_TOUCH)

                            // The stroke starts at the touch point, and that point is also the
                            // control point for the first MOVE.
                            this.lastPaintingFieldDrawTouchPosition = position
                            val tempPath = Path()
                            tempPath.moveTo(
                                position.x,
                                position.y
                            )

                            fireworksUiState.update { uiState ->
                                val drawings = ArrayList(uiState.drawings)
                                // getSelectedTool throws unless the tool type is FIREWORKS. That
                                // is the type toolState starts with, and nothing here changes it.
                                val fireworkType = (getSelectedTool() as FireworkTool).fireworkType
                                if (fireworkType == FireworkType.MULTI_COLOR) {
                                    // A multi-color firework takes a random single-color option.
                                    val fireworkOptions = toolProvider.fireworkOptions
                                    val singleColorOptions = ArrayList<ToolFireworkOption>()
                                    singleColorOptions.addAll(fireworkOptions.red)
                                    singleColorOptions.addAll(fireworkOptions.yellow)
                                    singleColorOptions.addAll(fireworkOptions.green)
                                    singleColorOptions.addAll(fireworkOptions.blue)
                                    singleColorOptions.addAll(fireworkOptions.violet)
                                    singleColorOptions.addAll(fireworkOptions.white)
                                    // The pool holds every single-colour option, so each option
                                    // has an equal chance regardless of its colour group. random()
                                    // throws if all groups are empty.
                                    val option = singleColorOptions.toList().random()
                                    drawings.add(
                                        PaintingFieldFirework(
                                            fireworkType, option, FireworkState.DRAWN, tempPath,
                                            0f, 0f, 0, 0f, 0f
                                        )
                                    )
                                } else {
                                    val option = getSelectedTool().currentOption()
                                    drawings.add(
                                        PaintingFieldFirework(
                                            fireworkType, option, FireworkState.DRAWN, tempPath,
                                            0f, 0f, 0, 0f, 0f
                                        )
                                    )
                                }
                                uiState.copy(
                                    drawings = drawings
                                )
                            }
                        }
                        TouchPhase.MOVE -> {
                            // MOVE and UP do nothing until a DOWN has added a drawing. A DOWN sets
                            // lastPaintingFieldDrawTouchPosition before it adds one, so this check
                            // also keeps the lateinit property from being read uninitialised.
                            if (fireworksUiState.value.drawings.isNotEmpty()) {
                                fireworksUiState.update { uiState ->
                                    val trackedDrawing = uiState.drawings.last()
                                    val lastPosition = lastPaintingFieldDrawTouchPosition
                                    (trackedDrawing as PaintingFieldFirework).path.quadTo(
                                        lastPosition.x,
                                        lastPosition.y,
                                        (position.x + lastPosition.x) / 2,
                                        (position.y + lastPosition.y) / 2
                                    )
                                    // The current touch becomes the control point of the next
                                    // segment.
                                    this.lastPaintingFieldDrawTouchPosition = position
                                    uiState.copy(
                                        drawings = uiState.drawings + trackedDrawing
                                    )
                                }
                            }
                        }
                        TouchPhase.UP -> {
                            if (fireworksUiState.value.drawings.isNotEmpty()) {
                                fireworksUiState.update { uiState ->
                                    val trackedDrawing =
                                        uiState.drawings.last() as PaintingFieldFirework
                                    val option = trackedDrawing.toolOption as ToolFireworkOption
                                    // forceClosed is false, so the length is that of the open
                                    // stroke, not the stroke plus a closing line.
                                    pathMeasure.setPath(trackedDrawing.path, false)
                                    val launchedFirework = trackedDrawing.copy(
                                        animationState = FireworkState.FLYING
                                    )
                                    uiState.copy(
                                        drawings = uiState.drawings + launchedFirework,
                                        trackedDrawingContentLength = pathMeasure.length,
                                        trackedDrawingContentPassedPart = option.flightStep
                                    )
                                }
                                sendUserEvent(UserEvent.FIREWORK_LAUNCH)
                            }
                        }
                    }
                },
                ArrayList(),
                arrayListOf(
                    toolProvider.firstFireworksTool,
                    toolProvider.secondFireworksTool,
                    toolProvider.thirdFireworksTool,
                    toolProvider.fourthFireworksTool
                ),
                0,
                0f,
                0f
            )
        )
        fireworksUiStateFlow = fireworksUiState.asStateFlow()

        paletteState = MutableStateFlow(
            PaletteUIState(PaletteVisibility.HIDDEN, PaletteType.FIREWORKS, onItemClicked = { selectedItemId: Int ->
                when (toolState.value.selectedToolType) {
                    ToolType.FIREWORKS -> {
                        // The picked colour goes to every item marked selected, and the palette is
                        // then hidden.
                        paintingFieldState.update {
                            val items = it.items.toMutableList()
                            for (index in items.indices) {
                                if (items[index].isSelected) {
                                    items[index] = items[index].copy(
                                        selectedColorId = selectedItemId
                                    )
                                }
                            }
                            it.copy(
                                items = items.toList()
                            )
                        }
                    }
                    else -> { }
                }
                resetPalette()
            })
        )
        paletteStateFlow = paletteState.asStateFlow()

        // The background colour index is restored only if the key exists. A stored null falls back
        // to 0.
        if (savedStateHandle.contains("picture_background_color_index_saved_state_key")) {
            val pictureBackgroundColorIndex =
                savedStateHandle.get<Int>("picture_background_color_index_saved_state_key") ?: 0
            fireworksUiState.update {
                it.copy(
                    pictureBackgroundColorIndex = pictureBackgroundColorIndex
                )
            }
        }

        // These collectors and the frame loop run until viewModelScope is cancelled.
        viewModelScope.launch {
            launch {
                dataSource.isSoundEnabled.collect { isEnabled ->
                    drawingModeState.update {
                        it.copy(
                            isSoundEnabled = isEnabled
                        )
                    }
                }
            }
            launch {
                dataSource.isVibrationEnabled.collect { isEnabled ->
                    drawingModeState.update {
                        it.copy(
                            isVibrationEnabled = isEnabled
                        )
                    }
                }
            }
            // Frame loop: moves launched fireworks along their paths and plays their explosions.
            launch {
                var lastFrameTime = System.currentTimeMillis()
                while (true) {
                    val currentTime = System.currentTimeMillis()
                    // delta spans from the start of the previous frame to the start of this one,
                    // so it includes both the update work and the 17 ms delay. On the first frame
                    // it is about 0.
                    val delta = currentTime - lastFrameTime
                    Log.i("delta", delta.toString())
                    fireworksUiState.update { uiState ->
                        val fireworks = ArrayList<PaintingFieldFirework>()
                        // The list is rebuilt every frame. DRAWN fireworks are copied unchanged,
                        // and finished explosions are left out.
                        for (index in 0 until uiState.drawings.size) {
                            val firework = uiState.drawings[index] as PaintingFieldFirework
                            val option = firework.toolOption as ToolFireworkOption
                            when (firework.animationState) {
                                FireworkState.DRAWN -> {
                                    fireworks.add(firework)
                                }
                                FireworkState.FLYING -> {
                                    pathMeasure.setPath(firework.path, false)
                                    // Flight moves a fixed flightStep per frame, whatever delta
                                    // was, so flight speed follows the frame rate. For example,
                                    // starting from 0 with step 30 on a path 100 long: 30, 60, 90,
                                    // then 120 > 100 switches the firework to EXPLODING.
                                    val passedPathLength = firework.passedPathLength + option.flightStep
                                    val movedFirework = if (passedPathLength <= pathMeasure.length) {
                                        // Sprite timing uses real elapsed time, unlike the path
                                        // position above.
                                        var animationTime = firework.animationTime + delta
                                        val frameDuration = option.flightFrameDuration
                                        // Wraps the looping flight animation so frameIndex stays
                                        // within flightFrames. For example, with 4 frames of 50
                                        // ms, time 190 gives index 3 and time 200 restarts at 0.
                                        // Any overshoot past the end is dropped, not carried over.
                                        if (animationTime >= option.flightFrames.size * frameDuration) {
                                            animationTime = 0f
                                        }
                                        firework.copy(
                                            passedPathLength = passedPathLength,
                                            animationTime = animationTime,
                                            frameIndex = (animationTime / frameDuration).toInt()
                                        )
                                    } else {
                                        // The event is raised on the frame the firework leaves its
                                        // path. sendUserEvent drops it if another event is still
                                        // pending.
                                        sendUserEvent(UserEvent.FIREWORK_EXPLOSION)
                                        firework.copy(
                                            animationState = FireworkState.EXPLODING,
                                            passedPathLength = 0f,
                                            animationTime = 0f,
                                            frameIndex = 0,
                                            explosionTimeLeft = option.explosionDuration
                                        )
                                    }
                                    fireworks.add(movedFirework)
                                }
                                FireworkState.EXPLODING -> {
                                    val elapsedTime = delta.toFloat()
                                    // explosionTimeLeft counts down in the same milliseconds as
                                    // delta. A firework is removed once it reaches 0 or below.
                                    val explosionTimeLeft = firework.explosionTimeLeft - elapsedTime
                                    // A firework whose explosion has ended is dropped.
                                    if (explosionTimeLeft > 0f) {
                                        var animationTime = firework.animationTime + elapsedTime
                                        val frameDuration = option.explosionFrameDuration
                                        // Loops the explosion sprite the same way the flight
                                        // sprite is looped above.
                                        if (animationTime >= option.explosionFrames.size * frameDuration) {
                                            animationTime = 0f
                                        }
                                        val frameIndex = (animationTime / frameDuration).toInt()
                                        // Fraction of the explosion still to run, from 1 at the
                                        // start down towards 0.
                                        val explosionProgressLeft = explosionTimeLeft / option.explosionDuration
                                        // The scale works out to 2 - (maxExplosionScale - 1) *
                                        // explosionProgressLeft, so it grows as the explosion runs
                                        // out. With maxExplosionScale 3 it goes from 0 when the
                                        // explosion starts (progress left 1) towards 2 at the end
                                        // (progress left 0); with maxExplosionScale 2 it goes from
                                        // 1 to 2.
                                        fireworks.add(
                                            firework.copy(
                                                animationTime = animationTime,
                                                frameIndex = frameIndex,
                                                explosionTimeLeft = explosionTimeLeft,
                                                explosionScale = 1f - (option.maxExplosionScale - 1f) *
                                                        explosionProgressLeft + 1f
                                            )
                                        )
                                    }
                                }
                            }
                        }
                        uiState.copy(
                            drawings = fireworks
                        )
                    }
                    // About 59 updates per second (1000 / 17). delay is also the point where
                    // cancelling viewModelScope ends this otherwise endless loop.
                    delay(17L)
                    lastFrameTime = currentTime
                }
            }
        }

        // Click handlers are added in a second pass because each handler refers to its own tool.
        // selectFirework identifies the tool by id, so the captured copies without handlers are
        // enough.
        paintingFieldState.update { toolsState ->
            toolsState.copy(
                items = listOf(
                    toolsState.multiColorFirework.copy(
                        onClick = { selectFirework(toolsState.multiColorFirework) }
                    ),
                    toolsState.redFirework.copy(
                        onClick = { selectFirework(toolsState.redFirework) }
                    ),
                    toolsState.yellowFirework.copy(
                        onClick = { selectFirework(toolsState.yellowFirework) }
                    ),
                    toolsState.greenFirework.copy(
                        onClick = { selectFirework(toolsState.greenFirework) }
                    ),
                    toolsState.blueFirework.copy(
                        onClick = { selectFirework(toolsState.blueFirework) }
                    ),
                    toolsState.violetFirework.copy(
                        onClick = { selectFirework(toolsState.violetFirework) }
                    ),
                    toolsState.whiteFirework.copy(
                        onClick = { selectFirework(toolsState.whiteFirework) }
                    )
                )
            )
        }
    }

    private fun selectFirework(firework: FireworkTool) {
        paintingFieldState.apply {
            // Clicks are ignored while a tool change is in progress. isToolChanging is set below
            // and cleared only by the tool-changed callback.
            if (!value.isToolChanging) {
                // Choosing the tool that is already selected leaves the items unchanged and does
                // not start a tool change.
                if (firework.id != value
                        .selectedFirework.id
                ) {
                    update {
                        val items = it.items.toMutableList()
                        for (index in items.indices) {
                            if (items[index].id == firework.id) {
                                items[index] = items[index].copy(
                                    isSelected = true
                                )
                            } else if (items[index].id != firework.id &&
                                items[index].isSelected) {
                                items[index] = items[index].copy(
                                    isSelected = false
                                )
                            }
                        }
                        it.copy(
                            isToolChanging = true,
                            items = items.toList()
                        )
                    }
                }

                // The first selection moves the tool state from INITIAL to SELECTED. Later
                // selections leave it unchanged.
                if (toolState.value.selectionState == ToolSelectionState.INITIAL) {
                    resetPalette()
                    toolState.update {
                        it.copy(
                            selectionState = when (it.selectionState) {
                                ToolSelectionState.INITIAL -> ToolSelectionState.SELECTED
                                ToolSelectionState.RESTORED -> ToolSelectionState.SELECTED_AFTER_RESTORE
                                else -> return@update it
                            }
                        )
                    }
                }

                // The palette opens only for tools whose colour can be chosen. Choosing any other
                // tool hides a palette that is showing.
                if (firework.isColorSelectable()) {
                    paletteState.update {
                        it.copy(
                            visibility = PaletteVisibility.SHOWN,
                            paletteType = PaletteType.FIREWORKS
                        )
                    }
                } else if (!firework.isColorSelectable() &&
                    paletteState.value.visibility == PaletteVisibility.SHOWN
                ) {
                    resetPalette()
                }
            }
        }
    }

    /** Returns the selected firework; only the fireworks tool type is supported. */
    fun getSelectedTool(): DrawingTool =
        when (toolState.value.selectedToolType) {
            // Any other tool type throws, even though no value is null.
            ToolType.FIREWORKS -> paintingFieldState.value.selectedFirework
            else ->
                throw NullPointerException(
                    "Currently selected tool is null " +
                            "or its tools type does not fit drawing mode."
                )
        }

    fun sendUserEvent(userEvent: UserEvent) {
        drawingModeState.apply {
            // Only one event can be pending. Any event sent before setIdleEvent resets to IDLE is
            // dropped, for example FIREWORK_LAUNCH on UP if DRAW_TOUCH from DOWN has not been
            // consumed yet.
            if (value.userEvent != UserEvent.IDLE) {
                return
            }
            update {
                it.copy(
                    userEvent = userEvent
                )
            }
        }
    }

    /** Hides the color palette. */
    fun resetPalette() {
        paletteState.update {
            it.copy(
                visibility = PaletteVisibility.HIDDEN
            )
        }
    }

    fun setIdleEvent() {
        drawingModeState.update {
            it.copy(
                userEvent = UserEvent.IDLE
            )
        }
    }

    fun updateDrawingMode() {
        when (drawingModeState.value.screenState) {
            // A touch after RESUMED only raises restartRequested. The flag is not cleared anywhere
            // in this class.
            ScreenState.RESUMED -> {
                restartRequested = true
            }
            ScreenState.STOPPED -> {
                // A touch while STOPPED makes the screen ACTIVE. Other states are left unchanged.
                drawingModeState.update {
                    it.copy(
                        screenState = ScreenState.ACTIVE
                    )
                }
            }
            else -> {  }
        }
    }
}
