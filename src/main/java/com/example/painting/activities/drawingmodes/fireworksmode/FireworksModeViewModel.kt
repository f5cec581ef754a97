/*
 * Drives a fireworks drawing screen through five state flows that the UI observes, and the UI
 * reports back through callbacks stored inside those states. A touch gesture on the painting field
 * draws a smoothed path. On release the path becomes a flying firework, and an endless coroutine
 * loop then moves each flying firework along its path on every tick. At the path's end the
 * firework turns into an explosion, which is dropped once its time runs out. Tool selection, the
 * colour palette and single pending user events are coordinated through the tool, panel and
 * options flows, and the repository's settings flows are mirrored into the drawing mode state.
 */
package com.example.painting.activities.drawingmodes.fireworksmode

import analytics.EventTracker
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.util.Log
import android.util.Size
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.painting.repository.UserSaveRepository
import com.example.painting.models.tooloption.ToolFireworkOption
import drawing.ui.DrawingModeToolsTypeSelectionPanelUIState
import drawing.ui.DrawingModeUIState
import drawing.ui.SelectedToolOptionsPanelUIState
import drawing.ui.ToolType
import fireworks.FireworkState
import fireworks.FireworksModeFireworksSelectionPanelUIState
import fireworks.FireworksModePaintingFieldUIState
import fireworks.FireworksModePaintingFieldUIState.PaintingFieldFirework
import fireworks.FireworksModePaintingFieldUIState.TouchAction
import resources.PaintResources
import drawing.ui.SelectableOptionsItem as DrawingTool
import fireworks.FireworksModeFireworksSelectionPanelItemUIState as FireworkTool
import app.painting.repository.ToolsConfig

/**
 * The saved-state handle is read once in init for the background colour index. The repository's
 * sound and no-ads flows are collected for the ViewModel's lifetime. toolsConfig supplies every
 * firework option list and the four background colours.
 */
class FireworksModeViewModel(
    val savedStateHandle: SavedStateHandle,
    val userSaveRepository: UserSaveRepository,
    private val toolsConfig: ToolsConfig,
    paintResources: PaintResources,
    val analyticsPlugin: EventTracker
) : ViewModel() {
    /** Last touch position on the painting field, used as the control point of the next path segment. */
    lateinit var lastPaintingFieldDrawTouchPosition: PointF
    var pictureChangedWhileSaving = false
    /**
     * Each state pairs a MutableStateFlow that only this class changes with a read-only StateFlow
     * view for the UI. Every change goes through update, so it is applied as a copy of the
     * previous state.
     */
    val drawingModeStateFlow: StateFlow<DrawingModeUIState>
    val drawingModeState: MutableStateFlow<DrawingModeUIState>
    val toolStateFlow: StateFlow<DrawingModeToolsTypeSelectionPanelUIState>
    val toolState: MutableStateFlow<DrawingModeToolsTypeSelectionPanelUIState>
    val fireworksSelectionPanelStateFlow: StateFlow<FireworksModeFireworksSelectionPanelUIState>
    private lateinit var fireworksSelectionPanelState: MutableStateFlow<FireworksModeFireworksSelectionPanelUIState>
    val paintingFieldStateFlow: StateFlow<FireworksModePaintingFieldUIState>
    // lateinit (as fireworksSelectionPanelState), as their own lambdas read them before the init block
    // assigns them.
    lateinit var paintingFieldState: MutableStateFlow<FireworksModePaintingFieldUIState>
    val selectedToolOptionsStateFlow: StateFlow<SelectedToolOptionsPanelUIState>
    private val selectedToolOptionsState: MutableStateFlow<SelectedToolOptionsPanelUIState>
    /**
     * Shared by the END touch handler and the frame loop. Each use first calls setPath, so the
     * length it reports always belongs to the path just set.
     */
    private val pathMeasure = PathMeasure()

    init {
        drawingModeState = MutableStateFlow(DrawingModeUIState())
        drawingModeStateFlow = drawingModeState.asStateFlow()

        toolState = MutableStateFlow(
            // Panel state codes: 1 initial, 2 restored, 5 selected, 6 selected after restore.
            DrawingModeToolsTypeSelectionPanelUIState(1, ToolType.FIREWORKS)
        )
        toolStateFlow = toolState.asStateFlow()

        // Starts with the multi-colour firework selected and option index 0 on every tool. Type 2
        // marks the multi-colour entry and type 3 the single colours, and the BEGIN touch handler
        // branches on this value. The lambda is the callback the panel uses to clear isAnimating,
        // which lets selectFirework react again.
        fireworksSelectionPanelState = MutableStateFlow(
            FireworksModeFireworksSelectionPanelUIState(
                false,
                {
                    fireworksSelectionPanelState.update {
                        it.copy(
                            isAnimating = false
                        )
                    }
                },
                toolsConfig.toolsFireworksOptions,
                listOf(
                    FireworkTool(
                        id = "multi_color_firework", selected = true,
                        options = toolsConfig.toolsFireworksOptions.fireworkMultiColorOptions, selectedOptionIndex = 0, type = 2
                    ),
                    FireworkTool(
                        id = "red_firework", selected = false,
                        options = toolsConfig.toolsFireworksOptions.fireworkRedOptions, selectedOptionIndex = 0, type = 3
                    ),
                    FireworkTool(
                        id = "yellow_firework", selected = false,
                        options = toolsConfig.toolsFireworksOptions.fireworkYellowOption, selectedOptionIndex = 0, type = 3
                    ),
                    FireworkTool(
                        id = "green_firework", selected = false,
                        options = toolsConfig.toolsFireworksOptions.fireworkGreenOption, selectedOptionIndex = 0, type = 3
                    ),
                    FireworkTool(
                        id = "blue_firework", selected = false,
                        options = toolsConfig.toolsFireworksOptions.fireworkBlueOption, selectedOptionIndex = 0, type = 3
                    ),
                    FireworkTool(
                        id = "violet_firework", selected = false,
                        options = toolsConfig.toolsFireworksOptions.fireworkVioletOption, selectedOptionIndex = 0, type = 3
                    ),
                    FireworkTool(
                        id = "white_firework", selected = false,
                        options = toolsConfig.toolsFireworksOptions.fireworkWhiteOption, selectedOptionIndex = 0, type = 3
                    )
                )
            )

        )
        fireworksSelectionPanelStateFlow = fireworksSelectionPanelState.asStateFlow()

        // The painting field starts with zero canvas size, an empty object list, four background
        // colours and background index 0. The callbacks let the view report its size and every
        // touch phase.
        paintingFieldState = MutableStateFlow(
            FireworksModePaintingFieldUIState(
                Size(0, 0),
                { canvasSize: Size ->
                    paintingFieldState.update {
                        it.copy(
                            canvasSize = canvasSize
                        )
                    }
                },
                { phase: TouchAction, position: PointF ->
                    onPictureChanged()
                    // Every phase first goes through onPictureChanged, so any touch updates the
                    // save state before the drawing changes.
                    when (phase) {
                        TouchAction.BEGIN -> {
                            hideSelectedToolOptions()
                            sendUserEvent(4)

                            // BEGIN stores the touch as the control point for the first MOVE and
                            // opens a new path at that point. MOVE reads this field, so a BEGIN
                            // has to set it first.
                            this.lastPaintingFieldDrawTouchPosition = position
                            val path = Path()
                            path.moveTo(
                                position.x,
                                position.y
                            )

                            // A new DRAWN firework is appended at the end of the list, and MOVE
                            // and END then treat that last entry as the firework in progress. Its
                            // flight distance, animation and explosion values all start at zero.
                            paintingFieldState.update { uiState ->
                                val drawings = ArrayList(uiState.pictureObjects)
                                // getSelectedTool reads the panel state inside this update, so the
                                // type and option come from the tool selected at the moment of the
                                // touch.
                                val fireworkType = getSelectedTool().type
                                // Type 2 is the multi-colour firework, 3 a single colour.
                                if (fireworkType == 2) {
                                    // A multi-color firework takes a random single-color option.
                                    val fireworkOptions = toolsConfig.toolsFireworksOptions
                                    // The pool joins all six single-colour option lists, and
                                    // random picks one entry from it, so successive launches of
                                    // the multi-colour tool can differ in colour and option. If
                                    // all six lists were empty, random would throw
                                    // NoSuchElementException.
                                    val singleColorOptions = ArrayList<ToolFireworkOption>()
                                    singleColorOptions.addAll(fireworkOptions.fireworkRedOptions)
                                    singleColorOptions.addAll(fireworkOptions.fireworkYellowOption)
                                    singleColorOptions.addAll(fireworkOptions.fireworkGreenOption)
                                    singleColorOptions.addAll(fireworkOptions.fireworkBlueOption)
                                    singleColorOptions.addAll(fireworkOptions.fireworkVioletOption)
                                    singleColorOptions.addAll(fireworkOptions.fireworkWhiteOption)
                                    val option = singleColorOptions.toList().random()
                                    drawings.add(
                                        PaintingFieldFirework(
                                            fireworkType, option, FireworkState.DRAWN, path,
                                            0f, 0f, 0, 0f, 0f
                                        )
                                    )
                                } else {
                                    // A single-colour tool uses whichever of its options the
                                    // palette last wrote into selectedOptionIndex.
                                    val option = getSelectedTool().getSelectedOption()
                                    drawings.add(
                                        PaintingFieldFirework(
                                            fireworkType, option, FireworkState.DRAWN, path,
                                            0f, 0f, 0, 0f, 0f
                                        )
                                    )
                                }
                                uiState.copy(
                                    pictureObjects = drawings
                                )
                            }
                        }
                        TouchAction.MOVE -> {
                            // The list is checked outside update, so a MOVE with no drawn object
                            // does nothing.
                            if (paintingFieldState.value.pictureObjects.isNotEmpty()) {
                                paintingFieldState.update { uiState ->
                                    val trackedDrawing = uiState.pictureObjects.last()
                                    // The segment curves through the previous touch as its control
                                    // point and ends halfway to the new touch, which smooths the
                                    // line. For example, a previous touch at (0,0) and a new one
                                    // at (10,20) give control (0,0) and end (5,10). The last
                                    // object's path is extended in place, and the cast expects
                                    // that object to be a firework.
                                    val lastPosition = lastPaintingFieldDrawTouchPosition
                                    (trackedDrawing as PaintingFieldFirework).path.quadTo(
                                        lastPosition.x,
                                        lastPosition.y,
                                        (position.x + lastPosition.x) / 2,
                                        (position.y + lastPosition.y) / 2
                                    )
                                    // Stored after the segment is added, so the next MOVE curves
                                    // through this touch.
                                    this.lastPaintingFieldDrawTouchPosition = position
                                    // The path was extended in place, so the list keeps its
                                    // entries and only a new state is emitted.
                                    uiState.copy(
                                        pictureObjects = ArrayList(uiState.pictureObjects)
                                    )
                                }
                            }
                        }
                        TouchAction.END -> {
                            if (paintingFieldState.value.pictureObjects.isNotEmpty()) {
                                paintingFieldState.update { uiState ->
                                    val trackedDrawing =
                                        uiState.pictureObjects.last() as PaintingFieldFirework
                                    val option = trackedDrawing.toolOption as ToolFireworkOption
                                    // Measures the finished path. The state then stores this
                                    // length together with the option's flightStep.
                                    pathMeasure.setPath(trackedDrawing.path, false)
                                    // Switching the state to FLYING hands the firework to the
                                    // frame loop, which moves it flightStep further along the path
                                    // on each tick.
                                    val launchedFirework = trackedDrawing.copy(
                                        state = FireworkState.FLYING
                                    )
                                    // The drawn firework is replaced by the launched one.
                                    val drawings = ArrayList(uiState.pictureObjects)
                                    drawings[drawings.size - 1] = launchedFirework
                                    uiState.copy(
                                        pictureObjects = drawings,
                                        lastDrawnFireworkLineLength = pathMeasure.length,
                                        lastDrawnFireworkFireMovementSpeed = option.flightStep
                                    )
                                }
                                // Sent only after a non-empty list was updated. Like every event,
                                // it is ignored unless the current event is idle (1).
                                sendUserEvent(5)
                            }
                        }
                    }
                },
                ArrayList(),
                arrayListOf(
                    toolsConfig.backgroundBlack,
                    toolsConfig.backgroundDarkBlue,
                    toolsConfig.backgroundDarkGreen,
                    toolsConfig.backgroundDarkViolet
                ),
                0,
                0f,
                0f
            )
        )
        paintingFieldStateFlow = paintingFieldState.asStateFlow()

        selectedToolOptionsState = MutableStateFlow(
            // Panel codes: 2 hidden (1 shown); option kind 2 colours.
            SelectedToolOptionsPanelUIState(2, 2, onOptionSelect = { selectedItemId: Int ->
                when (toolState.value.selectedToolType) {
                    ToolType.FIREWORKS -> {
                        // The palette reports the chosen option index, which is written into each
                        // tool flagged as selected; selectFirework keeps that flag on a single
                        // tool. The palette is hidden afterwards whatever the tool type.
                        fireworksSelectionPanelState.update {
                            val items = it.tools.toMutableList()
                            for (index in items.indices) {
                                if (items[index].selected) {
                                    items[index] = items[index].copy(
                                        selectedOptionIndex = selectedItemId
                                    )
                                }
                            }
                            it.copy(
                                tools = items.toList()
                            )
                        }
                    }
                    else -> { }
                }
                hideSelectedToolOptions()
            })
        )
        selectedToolOptionsStateFlow = selectedToolOptionsState.asStateFlow()

        // Restores the background index after the process is recreated. If the key is absent the
        // index stays 0, and a stored null also gives 0.
        if (savedStateHandle.contains("picture_background_color_index_saved_state_key")) {
            val pictureBackgroundColorIndex =
                savedStateHandle.get<Int>("picture_background_color_index_saved_state_key") ?: 0
            paintingFieldState.update {
                it.copy(
                    selectedBackgroundColorOptionIndex = pictureBackgroundColorIndex
                )
            }
        }

        // The three child coroutines run in viewModelScope, so all of them are cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            launch {
                // Copies the stored sound setting into the drawing mode state on every emission;
                // the no-ads collector below does the same for its flag.
                userSaveRepository.soundActiveFlow.collect { isEnabled ->
                    drawingModeState.update {
                        it.copy(
                            isSoundActive = isEnabled
                        )
                    }
                }
            }
            launch {
                userSaveRepository.noAdsFlow.collect { isEnabled ->
                    drawingModeState.update {
                        it.copy(
                            isNoAds = isEnabled
                        )
                    }
                }
            }
            // Frame loop: moves launched fireworks along their paths and plays their explosions.
            launch {
                // delta is the time between the starts of two ticks, so it covers both the state
                // update and the 17 ms delay. On the first tick it is close to 0.
                var lastFrameTime = System.currentTimeMillis()
                while (true) {
                    val currentTime = System.currentTimeMillis()
                    val delta = currentTime - lastFrameTime
                    Log.i("delta", delta.toString())
                    // Each tick rebuilds the list from the current objects. DRAWN objects pass
                    // through unchanged, FLYING ones advance or start exploding, and EXPLODING
                    // ones age and are dropped once their time is used up. The cast expects every
                    // object to be a firework.
                    paintingFieldState.update { uiState ->
                        val fireworks = ArrayList<FireworksModePaintingFieldUIState.PictureObject>()
                        for (index in 0 until uiState.pictureObjects.size) {
                            val firework = uiState.pictureObjects[index] as PaintingFieldFirework
                            val option = firework.toolOption as ToolFireworkOption
                            when (firework.state) {
                                FireworkState.DRAWN -> {
                                    fireworks.add(firework)
                                }
                                FireworkState.FLYING -> {
                                    pathMeasure.setPath(firework.path, false)
                                    // Distance grows by a fixed flightStep per tick, not by
                                    // elapsed time. With flightStep 10 and a path 95 long, the
                                    // firework moves to 10, 20 and so on up to 90. On the next
                                    // tick 100 exceeds 95, so it starts exploding.
                                    val passedPathLength = firework.fireDistance + option.flightStep
                                    val movedFirework = if (passedPathLength <= pathMeasure.length) {
                                        // Flight animation time does use delta, and it wraps to 0
                                        // after one full cycle. With 4 frames of 50 ms it wraps at
                                        // 200, and a time of 130 gives frame index 2.
                                        var animationTime = firework.animationTime + delta
                                        val frameDuration = option.flightFrameDuration
                                        if (animationTime >= option.flightFrames.size * frameDuration) {
                                            animationTime = 0f
                                        }
                                        firework.copy(
                                            fireDistance = passedPathLength,
                                            animationTime = animationTime,
                                            animationFrameIndex = (animationTime / frameDuration).toInt()
                                        )
                                    } else {
                                        // The explosion starts with its lifetime set to the
                                        // option's full explosionDuration and its distance and
                                        // animation reset to zero.
                                        sendUserEvent(6)
                                        firework.copy(
                                            state = FireworkState.EXPLODING,
                                            fireDistance = 0f,
                                            animationTime = 0f,
                                            animationFrameIndex = 0,
                                            explosionAnimationLifetime = option.explosionDuration
                                        )
                                    }
                                    fireworks.add(movedFirework)
                                }
                                FireworkState.EXPLODING -> {
                                    // The remaining lifetime shrinks by the real elapsed time.
                                    // With explosionDuration 1000 and delta 20 it becomes 980, so
                                    // the progress left is 0.98.
                                    val elapsedTime = delta.toFloat()
                                    val explosionTimeLeft = firework.explosionAnimationLifetime - elapsedTime
                                    // A firework whose explosion has ended is dropped.
                                    if (explosionTimeLeft > 0f) {
                                        var animationTime = firework.animationTime + elapsedTime
                                        val frameDuration = option.explosionFrameDuration
                                        // Explosion frames wrap to 0 in the same way as the flight
                                        // frames.
                                        if (animationTime >= option.explosionFrames.size * frameDuration) {
                                            animationTime = 0f
                                        }
                                        val frameIndex = (animationTime / frameDuration).toInt()
                                        val explosionProgressLeft = explosionTimeLeft / option.explosionDuration
                                        // The scale works out to 2 minus (maxExplosionScale minus
                                        // 1) times the progress left. With maxExplosionScale 3 it
                                        // is 0 when the explosion starts, 1 halfway through, and
                                        // approaches 2 at the end.
                                        fireworks.add(
                                            firework.copy(
                                                animationTime = animationTime,
                                                animationFrameIndex = frameIndex,
                                                explosionAnimationLifetime = explosionTimeLeft,
                                                currentExplosionScale = 1f - (option.maxExplosionScale - 1f) *
                                                        explosionProgressLeft + 1f
                                            )
                                        )
                                    }
                                }
                            }
                        }
                        uiState.copy(
                            pictureObjects = fireworks
                        )
                    }
                    // The delay is also where cancellation of viewModelScope stops this otherwise
                    // endless loop.
                    delay(17L)
                    lastFrameTime = currentTime
                }
            }
        }

        // Runs after the panel state exists and replaces the tools list with copies that carry
        // onSelect callbacks. Each callback is bound to the tool value from this snapshot.
        // selectFirework reads only that value's id and hasMultipleOptions, so later changes to
        // selectedOptionIndex in the list do not affect it.
        fireworksSelectionPanelState.update { toolsState ->
            toolsState.copy(
                tools = listOf(
                    toolsState.firstTool.copy(
                        onSelect = { selectFirework(toolsState.firstTool) }
                    ),
                    toolsState.secondTool.copy(
                        onSelect = { selectFirework(toolsState.secondTool) }
                    ),
                    toolsState.thirdTool.copy(
                        onSelect = { selectFirework(toolsState.thirdTool) }
                    ),
                    toolsState.fourthTool.copy(
                        onSelect = { selectFirework(toolsState.fourthTool) }
                    ),
                    toolsState.fifthTool.copy(
                        onSelect = { selectFirework(toolsState.fifthTool) }
                    ),
                    toolsState.sixthTool.copy(
                        onSelect = { selectFirework(toolsState.sixthTool) }
                    ),
                    toolsState.seventhTool.copy(
                        onSelect = { selectFirework(toolsState.seventhTool) }
                    )
                )
            )
        }
    }

    /**
     * Does nothing while the panel is animating; the panel's callback set in init clears
     * isAnimating. Choosing a different firework moves the selected flag to it and starts the
     * animation, while choosing the current one leaves the flags as they are. In both cases the
     * tool panel and the palette are then updated.
     */
    private fun selectFirework(firework: FireworkTool) {
        fireworksSelectionPanelState.apply {
            if (!value.isAnimating) {
                if (firework.id != value
                        .selectedTool.id
                ) {
                    update {
                        val items = it.tools.toMutableList()
                        for (index in items.indices) {
                            if (items[index].id == firework.id) {
                                items[index] = items[index].copy(
                                    selected = true
                                )
                            } else if (items[index].id != firework.id &&
                                items[index].selected) {
                                items[index] = items[index].copy(
                                    selected = false
                                )
                            }
                        }
                        it.copy(
                            isAnimating = true,
                            tools = items.toList()
                        )
                    }
                }

                // Only a panel still in its initial state 1 reaches this update, so here it moves
                // to 5, with the palette hidden first. Any other value is returned unchanged
                // through return@update.
                if (toolState.value.currentState == 1) {
                    hideSelectedToolOptions()
                    toolState.update {
                        it.copy(
                            currentState = when (it.currentState) {
                                1 -> 5
                                2 -> 6
                                else -> return@update it
                            }
                        )
                    }
                }

                // A firework with several options opens the colour palette. One with a single
                // option hides the palette if it is currently shown.
                if (firework.hasMultipleOptions()) {
                    selectedToolOptionsState.update {
                        it.copy(
                            currentState = 1,
                            selectedOptionsType = 2
                        )
                    }
                } else if (!firework.hasMultipleOptions() &&
                    selectedToolOptionsState.value.currentState == 1
                ) {
                    hideSelectedToolOptions()
                }
            }
        }
    }

    /** Returns the selected firework; only the fireworks tool type is supported. */
    fun getSelectedTool(): DrawingTool =
        when (toolState.value.selectedToolType) {
            // Any other tool type throws a NullPointerException, so callers such as the BEGIN
            // handler depend on the fireworks type being selected.
            ToolType.FIREWORKS -> fireworksSelectionPanelState.value.selectedTool
            else ->
                throw NullPointerException(
                    "Currently selected tool is null " +
                            "or its tools type does not fit drawing mode."
                )
        }

    /**
     * Event codes: 1 idle, 2 back, 3 gallery, 4 draw touch, 5 firework launch, 6 firework
     * explosion, 7 top panel button click.
     */
    fun sendUserEvent(userEvent: Int) {
        // Only one event is held at a time. While a non-idle event is active, later events are
        // dropped, not queued, until onUserEventHandled sets the event back to 1.
        drawingModeState.apply {
            if (value.activeUserEvent != 1) {
                return
            }
            update {
                it.copy(
                    activeUserEvent = userEvent
                )
            }
        }
    }

    /** Hides the color palette. */
    fun hideSelectedToolOptions() {
        selectedToolOptionsState.update {
            it.copy(
                currentState = 2
            )
        }
    }

    /** Lets the next event through; the screen calls it once it has handled one. */
    fun onUserEventHandled() = setIdleEvent()

    fun setIdleEvent() {
        drawingModeState.update {
            it.copy(
                activeUserEvent = 1
            )
        }
    }

    fun onPictureChanged() {
        when (drawingModeState.value.pictureSaveState) {
            // A touch while the picture is being saved (2) only raises pictureChangedWhileSaving, which
            // trySavePicture reads and clears.
            2 -> {
                pictureChangedWhileSaving = true
            }
            3 -> {
                // A touch after the save (3) makes the button save again (1). Other states are
                // left unchanged.
                drawingModeState.update {
                    it.copy(
                        pictureSaveState = 1
                    )
                }
            }
            else -> {  }
        }
    }
}
