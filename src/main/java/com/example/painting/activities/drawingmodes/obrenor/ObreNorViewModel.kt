/*
 * Runs a laser drawing screen by holding the UI state flows for the tool type panel, the lasers
 * and shapes panels, the tool options panel, the painting field and the draw mode. Touch events
 * from the painting field create strokes on BEGIN and extend the last stroke on MOVE: either a
 * smoothed colour line, or a trail of randomly chosen shapes placed every 125 units along the path
 * with a shared PathMeasure. Panel taps go through updateLaserSelection or updateShapeSelection,
 * which drive the tool type panel through start, finish and reset of its animation states. Saving
 * goes through the repository and the pictureSaveState values 1, 2 and 3. The lazy flows and the
 * lambdas that refer to them rely on the order in which the properties are declared.
 */
package com.example.painting.activities.drawingmodes.obrenor

import analytics.EventTracker
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.util.Size
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import drawing.ui.DrawingModeUiState
import drawing.ui.SelectableOptionsItem
import drawing.ui.SelectedToolOptionsUiState
import drawing.ui.ToolTypeSelectionUiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.laser.ui.LaserSelectionPanelItemState
import app.laser.ui.LaserSelectionPanelUiState
import app.laser.ui.LaserShapesSelectionPanelItemState
import app.laser.ui.PaintingFieldUiState
import app.laser.ui.LaserShapesSelectionPanelUiState
import app.painting.repository.ToolsConfig
import app.painting.repository.UserSaveRepository
import resources.PaintResources
import com.example.painting.models.tooloption.ToolColorOption
import com.example.painting.models.tooloption.ToolShapeOption
import kotlin.random.Random

/**
 * paintResources has no val, so it is only a constructor parameter and not a property;
 * savedStateHandle is public.
 */
class ObreNorViewModel(
    val savedStateHandle: SavedStateHandle,
    private val userSaveRepository: UserSaveRepository,
    private val toolsConfig: ToolsConfig,
    paintResources: PaintResources,
    private val analyticsPlugin: EventTracker
) : ViewModel() {

    /**
     * Holds pictureSaveState, activeUserEvent, isNoAds and isSoundActive; it is public and
     * mutable, so the nested collectors at the end of the class can write into it.
     */
    val drawModeState: MutableStateFlow<DrawingModeUiState> = MutableStateFlow(DrawingModeUiState())
    val drawModeStateFlow = drawModeState.asStateFlow()

    // selectedToolType 5 selects the lasers panel, 6 the laser shapes panel
    val toolState: MutableStateFlow<ToolTypeSelectionUiState> = MutableStateFlow(
        ToolTypeSelectionUiState(
            currentState = 1,
            selectedToolType = 5
        )
    )
    val toolStateFlow = toolState.asStateFlow()

    private val laserToolsColorsOptions = toolsConfig.toolsColorsOptions

    // Lazy, so that its own completion lambda may refer to it.
    val laserState: MutableStateFlow<LaserSelectionPanelUiState> by lazy { MutableStateFlow(
        LaserSelectionPanelUiState(
            false,
            {
                // Clears the isAnimating flag that updateLaserSelection sets; until the panel
                // calls this, every further laser tap is ignored.
                laserState.update {
                    it.copy(
                        isAnimating = false
                    )
                }
            },
            laserToolsColorsOptions,
            listOf(
                LaserSelectionPanelItemState(id = "lasers_eraser", options = laserToolsColorsOptions.laserToolEraserOptions, selectedOptionIndex = 0, type = 1),
                LaserSelectionPanelItemState(id = "multi_color_laser", selected = true, options = laserToolsColorsOptions.laserToolMultiColorOptions, selectedOptionIndex = 0, type = 2),
                LaserSelectionPanelItemState(id = "red_laser", options = laserToolsColorsOptions.laserToolRedColorOptions, selectedOptionIndex = 0, type = 3),
                LaserSelectionPanelItemState(id = "yellow_laser", options = laserToolsColorsOptions.laserToolYellowColorOptions, selectedOptionIndex = 0, type = 3),
                LaserSelectionPanelItemState(id = "green_laser", options = laserToolsColorsOptions.laserToolGreenColorOptions, selectedOptionIndex = 0, type = 3),
                LaserSelectionPanelItemState(id = "blue_laser", options = laserToolsColorsOptions.laserToolBlueColorOptions, selectedOptionIndex = 0, type = 3),
                LaserSelectionPanelItemState(id = "dark_blue_laser", options = laserToolsColorsOptions.laserToolDarkBlueColorOptions, selectedOptionIndex = 0, type = 3),
                LaserSelectionPanelItemState(id = "violet_laser", options = laserToolsColorsOptions.laserToolVioletColorOptions, selectedOptionIndex = 0, type = 3)
            )
        )
    ) }
    /**
     * Reading laserState here creates the lazy flow while the ViewModel is being constructed.
     */
    val laserStateFlow = laserState.asStateFlow()

    private val laserShapesSelectionPanelOptions = toolsConfig.laserShapesOptions

    val shapeState: MutableStateFlow<LaserShapesSelectionPanelUiState> by lazy { MutableStateFlow(
        LaserShapesSelectionPanelUiState(
            false,
            {
                // Ends the shape panel animation; updateShapeSelection ignores taps while
                // isAnimating is true.
                shapeState.update {
                    it.copy(
                        isAnimating = false
                    )
                }
            },
            laserShapesSelectionPanelOptions,
            listOf(
                LaserShapesSelectionPanelItemState(id = "laser_shape_flowers", selected = true, options = laserShapesSelectionPanelOptions.laserShapeFlowers, selectedOptionIndex = 0),
                LaserShapesSelectionPanelItemState(id = "laser_shape_stars", options = laserShapesSelectionPanelOptions.laserShapeStars, selectedOptionIndex = 0),
                LaserShapesSelectionPanelItemState(id = "laser_shape_cubes", options = laserShapesSelectionPanelOptions.laserShapeCubes, selectedOptionIndex = 0),
                LaserShapesSelectionPanelItemState(id = "laser_shape_hearts", options = laserShapesSelectionPanelOptions.laserShapeHearts, selectedOptionIndex = 0),
                LaserShapesSelectionPanelItemState(id = "laser_shape_circles", options = laserShapesSelectionPanelOptions.laserShapeCircles, selectedOptionIndex = 0),
                LaserShapesSelectionPanelItemState(id = "laser_shape_spirals", options = laserShapesSelectionPanelOptions.laserShapeSpirals, selectedOptionIndex = 0)
            )
        )
    ) }
    val shapeStateFlow = shapeState.asStateFlow()

    private val backgroundColorOptions = arrayListOf(
        toolsConfig.backgroundBlack,
        toolsConfig.backgroundDarkBlue,
        toolsConfig.backgroundDarkGreen,
        toolsConfig.backgroundDarkViolet,
    )

    /**
     * Marks the tapped laser as the only selected one, starts the panel animations and opens or
     * hides the options panel. Taps that arrive while the laser panel is animating are dropped.
     */
    private fun updateLaserSelection(selectedTool: LaserSelectionPanelItemState) {
        if (laserState.value.isAnimating)
            return
        else {
            // Re-tapping the selected tool starts no animation but still updates the tool options below.
            if (selectedTool.id != laserState.value.selectedTool.id) {
                // For example, with multi_color_laser selected, tapping red_laser sets
                // isAnimating, clears selected on multi_color_laser and sets it on red_laser.
                laserState.update {
                    it.copy(
                        isAnimating = true,
                        tools = it.tools.map { tool ->
                            if (tool.id == selectedTool.id)
                                tool.copy(selected = true)
                            else if (tool.id != selectedTool.id && tool.selected)
                                tool.copy(selected = false)
                            else
                                tool
                        }
                    )
                }
            }
            // startToolTypePanelAnimation closes the options panel, so the check below may reopen it.
            if (toolState.value.currentState == 1) {
                startToolTypePanelAnimation()
            }
            // hasMultipleOptions is asked of the item captured when onSelect was wired in init;
            // opening the panel sets it to shown (1) with options type 2.
            if (selectedTool.hasMultipleOptions()) {
                selectedToolOptionsState.update {
                    it.copy(
                        currentState = 1,
                        selectedOptionsType = 2
                    )
                }
            } else if (!selectedTool.hasMultipleOptions() && selectedToolOptionsState.value.currentState == 1) {
                hideSelectedToolOptions()
            }
        }
    }

    /**
     * Works like updateLaserSelection for the shapes panel: it guards on shapeState.isAnimating,
     * moves the selection to the tapped shape and opens or hides its options.
     */
    private fun updateShapeSelection(selectedTool: LaserShapesSelectionPanelItemState) {
        if (shapeState.value.isAnimating)
            return
        else {
            // Re-tapping the selected shape starts no animation but still updates the tool options below.
            if (selectedTool.id != shapeState.value.selectedTool.id) {
                // For example, with laser_shape_flowers selected, tapping laser_shape_stars moves
                // selected from flowers to stars and sets isAnimating until the panel's callback
                // clears it.
                shapeState.update {
                    it.copy(
                        isAnimating = true,
                        tools = it.tools.map { tool ->
                            if (tool.id == selectedTool.id)
                                tool.copy(selected = true)
                            else if (tool.id != selectedTool.id && tool.selected)
                                tool.copy(selected = false)
                            else
                                tool
                        }
                    )
                }
            }
            // startToolTypePanelAnimation closes the options panel, so the check below may reopen it.
            if (toolState.value.currentState == 1) {
                startToolTypePanelAnimation()
            }
            if (selectedTool.hasMultipleOptions()) {
                selectedToolOptionsState.update {
                    it.copy(
                        currentState = 1,
                        selectedOptionsType = 2
                    )
                }
            } else if (!selectedTool.hasMultipleOptions() && selectedToolOptionsState.value.currentState == 1) {
                hideSelectedToolOptions()
            }
        }
    }

    /**
     * Raised by onPictureChanged while pictureSaveState is 2; savePicture's coroutine reads it and
     * then resets it to false.
     */
    var pictureChangedWhileSaving = false
    /**
     * Set on every BEGIN. MOVE reads it only when pictureObjects is non-empty, and in this class
     * objects are added only by BEGIN.
     */
    lateinit var lastPaintingFieldDrawTouchPosition: PointF

    /**
     * This runs on every touch phase. State 2 raises pictureChangedWhileSaving, 3 resets to 1, and other
     * states are left alone.
     */
    fun onPictureChanged() {
        // The when has no else branch, so state 1 or any other value changes nothing.
        when (drawModeState.value.pictureSaveState) {
            2 -> pictureChangedWhileSaving = true
            // A change after a finished save puts the picture back to unsaved (1), so the next
            // gallery tap saves again instead of opening the gallery.
            3 -> drawModeState.update {
                it.copy(
                    pictureSaveState = 1
                )
            }
        }
    }

    private val paintingFieldDrawTouchEvent: (PaintingFieldUiState.TouchPhase, PointF) -> Unit =
        { phase, position ->
            onPictureChanged()
            when (phase) {
                PaintingFieldUiState.TouchPhase.BEGIN -> {
                    // A new stroke closes the options panel and raises user event 4, which is kept
                    // only if activeUserEvent was 1.
                    hideSelectedToolOptions()
                    onUserEvent(4)
                    // Becomes the control point of the first quadTo in MOVE.
                    lastPaintingFieldDrawTouchPosition = position
                    val path = Path()
                    path.moveTo(position.x, position.y)
                    paintingFieldState.update {
                        // Builds a new list holding the old objects plus the new stroke, so the
                        // list of the previous state value is not mutated.
                        val newPictureObjects = ArrayList<PaintingFieldUiState.PaintingFieldObject>()
                        newPictureObjects.addAll(it.pictureObjects)
                        // getSelectedTool throws unless selectedToolType is 5 or 6.
                        val selectedToolType = getSelectedTool().type
                        // Tool type 2 draws a colour line, 5 a trail of shapes
                        if (selectedToolType == 2) {
                            // The cast holds only while tool type 2 carries a ToolColorOption.
                            // priceId is taken at random from laserToolColors for each stroke, and title
                            // and colour are copied.
                            val selectedToolOption = getSelectedTool().getSelectedOption() as ToolColorOption
                            // The line gets a colour picked at random from laserToolColors on each
                            // BEGIN; iconResId and strokeWidth come from the selected option.
                            newPictureObjects.add(
                                PaintingFieldUiState.PaintingFieldLine(
                                    toolType = selectedToolType,
                                    toolOption = ToolColorOption(
                                        iconResId = selectedToolOption.iconResId,
                                        color = toolsConfig.laserToolColors.random(),
                                        strokeWidth = selectedToolOption.strokeWidth
                                    ),
                                    path = path
                                )
                            )
                        } else if (selectedToolType == 5) {
                            // A shape trail starts with no parts and a random colour, and keeps
                            // the option's shapes list; MOVE adds the parts.
                            val selectedToolOption = getSelectedTool().getSelectedOption() as ToolShapeOption
                            newPictureObjects.add(
                                PaintingFieldUiState.PaintingFieldLaserShape(
                                    toolType = selectedToolType,
                                    toolOption = ToolShapeOption(
                                        iconResId = selectedToolOption.iconResId,
                                        color = toolsConfig.laserToolColors.random(),
                                        shapes = selectedToolOption.shapes
                                    ),
                                    path = path,
                                    parts = emptyList()
                                )
                            )
                        } else {
                            // Other tool types, for example the eraser with type 1 and the single
                            // colour lasers with type 3, keep the selected option unchanged.
                            newPictureObjects.add(
                                PaintingFieldUiState.PaintingFieldLine(
                                    toolType = selectedToolType,
                                    toolOption = getSelectedTool().getSelectedOption(),
                                    path = path
                                )
                            )
                        }
                        it.copy(
                            pictureObjects = newPictureObjects
                        )
                    }
                }
                // MOVE is ignored when there are no objects, for example right after
                // clearPainting.
                PaintingFieldUiState.TouchPhase.MOVE -> {
                    if (paintingFieldState.value.pictureObjects.isNotEmpty()) {
                        paintingFieldState.update {
                            val newPictureObjects = ArrayList<PaintingFieldUiState.PaintingFieldObject>()
                            // The last object is the stroke that the most recent BEGIN added.
                            var pictureObject = it.pictureObjects.last()
                            // The cast below holds because BEGIN creates a PaintingFieldLaserShape
                            // exactly when the tool type is 5.
                            if (pictureObject.toolType == 5) {
                                var shapeObject = pictureObject as PaintingFieldUiState.PaintingFieldLaserShape
                                val toolOption = shapeObject.toolOption as ToolShapeOption
                                // Distance along the path where the next shape goes: 0 for a trail
                                // with no parts, or else resumed from the last part.
                                var pathDistance = 0f
                                if (shapeObject.parts.isEmpty()) {
                                    // Curves to the midpoint between the previous and the new
                                    // touch point, using the previous point as control. Example:
                                    // previous (0,0), new (100,40) gives control (0,0) and end
                                    // (50,20).
                                    shapeObject.path.quadTo(
                                        lastPaintingFieldDrawTouchPosition.x,
                                        lastPaintingFieldDrawTouchPosition.y,
                                        (lastPaintingFieldDrawTouchPosition.x + position.x) / 2,
                                        (lastPaintingFieldDrawTouchPosition.y + position.y) / 2
                                    )
                                    // Re-measures the whole extended path as open (false). The
                                    // Path is mutated in place and shared with the earlier state
                                    // value.
                                    pathMeasure.setPath(
                                        shapeObject.path,
                                        false
                                    )
                                } else {
                                    shapeObject.path.quadTo(
                                        lastPaintingFieldDrawTouchPosition.x,
                                        lastPaintingFieldDrawTouchPosition.y,
                                        (lastPaintingFieldDrawTouchPosition.x + position.x) / 2,
                                        (lastPaintingFieldDrawTouchPosition.y + position.y) / 2
                                    )
                                    pathMeasure.setPath(
                                        shapeObject.path,
                                        false
                                    )
                                    // Each part stores its own distance plus 125, so this resumes
                                    // at the next free slot and not at the last part itself.
                                    pathDistance = shapeObject.parts[shapeObject.parts.size - 1].distanceFromStartOfPath
                                }
                                // Places a new shape part every 125 units along the not yet covered path
                                while (pathDistance < pathMeasure.length) {
                                    // Receives the x and y that getPosTan writes for the point at
                                    // pathDistance.
                                    val coordinates = floatArrayOf(
                                        0f,
                                        0f
                                    )
                                    // The tangent is passed as null, so only the position is read;
                                    // the angle is random instead.
                                    pathMeasure.getPosTan(
                                        pathDistance,
                                        coordinates,
                                        null
                                    )
                                    // Each shape is a pair: first is the back drawable and second
                                    // is the front drawable.
                                    val randomShape = toolOption.shapes.random()
                                    // Copies the parts so the list of the earlier object stays
                                    // unchanged.
                                    val newParts = ArrayList<PaintingFieldUiState.PaintingFieldLaserShapePart>()
                                    newParts.addAll(shapeObject.parts)
                                    // Example of the loop: a length of 300 from distance 0 places
                                    // parts at 0, 125 and 250 and stores 125, 250 and 375; later
                                    // moves add nothing until the length passes 375. The scale is
                                    // one of 1.0, 1.1 or 1.2, and the angle is uniform in [0,
                                    // 360).
                                    newParts.add(
                                        PaintingFieldUiState.PaintingFieldLaserShapePart(
                                            distanceFromStartOfPath = pathDistance + 125f,
                                            position = PointF(
                                                coordinates[0],
                                                coordinates[1]
                                            ),
                                            scale = arrayOf(1.0f, 1.1f, 1.2f).random(),
                                            angle = 0f + Random.nextFloat() * 360f,
                                            laserShapeBackDrawableId = randomShape.first,
                                            laserShapeFrontDrawableId = randomShape.second
                                        )
                                    )
                                    pathDistance += 125f
                                    // Builds a new trail object with the longer parts list around
                                    // the same Path.
                                    shapeObject = PaintingFieldUiState.PaintingFieldLaserShape(
                                        shapeObject.toolType,
                                        shapeObject.toolOption,
                                        shapeObject.path,
                                        newParts.toList()
                                    )
                                    // Keeps pictureObject pointing at the newest copy, which
                                    // replaces the last list entry below.
                                    pictureObject = shapeObject
                                }
                            } else {
                                // Line strokes are extended in place on their Path; the object
                                // itself is reused.
                                pictureObject = pictureObject as PaintingFieldUiState.PaintingFieldLine
                                pictureObject.path.quadTo(
                                    lastPaintingFieldDrawTouchPosition.x,
                                    lastPaintingFieldDrawTouchPosition.y,
                                    (lastPaintingFieldDrawTouchPosition.x + position.x) / 2,
                                    (lastPaintingFieldDrawTouchPosition.y + position.y) / 2
                                )
                            }
                            // The raw touch point, not the midpoint, becomes the control point of
                            // the next segment.
                            lastPaintingFieldDrawTouchPosition = position
                            // The extended stroke replaces the one it was made from.
                            newPictureObjects.addAll(it.pictureObjects.dropLast(1))
                            newPictureObjects.add(pictureObject)
                            it.copy(
                                pictureObjects = newPictureObjects
                            )
                        }
                    }
                }
                else -> {}
            }
        }

    /**
     * Callback of the options panel: writes optionIndex into the selected tool of the lasers panel
     * (5) or the shapes panel (6), then hides the panel. Other tool types only hide it. Example:
     * multi_color_laser selected and index 2 gives it selectedOptionIndex 2.
     */
    private val onOptionSelectEvent: (Int) -> Unit = { optionIndex ->
        when (toolState.value.selectedToolType) {
            5 ->
                laserState.update {
                    it.copy(
                        tools = it.tools.map { tool ->
                            if (tool.selected)
                                tool.copy(selectedOptionIndex = optionIndex)
                            else
                                tool
                        }
                    )
                }
            6 ->
                shapeState.update {
                    it.copy(
                        tools = it.tools.map { tool ->
                            if (tool.selected)
                                tool.copy(selectedOptionIndex = optionIndex)
                            else
                                tool
                        }
                    )
                }
        }
        hideSelectedToolOptions()
    }

    /**
     * Lazy, because its canvas size callback updates paintingFieldState itself. The size stays 0x0
     * until the view reports one, and init may overwrite the background index.
     */
    val paintingFieldState: MutableStateFlow<PaintingFieldUiState> by lazy { MutableStateFlow(
        PaintingFieldUiState(
            canvasSize = Size(0, 0),
            onCanvasSizeChangedEvent = { canvasSize: Size ->
                paintingFieldState.update {
                    it.copy(
                        canvasSize = canvasSize
                    )
                }
            },
            onDrawTouchEvent = paintingFieldDrawTouchEvent,
            pictureObjects = ArrayList(),
            backgroundColorOptions = backgroundColorOptions,
            selectedBackgroundColorOptionIndex = 0
        )
    ) }
    val paintingFieldStateFlow = paintingFieldState.asStateFlow()

    /**
     * Starts hidden (2). onOptionSelectEvent is declared above, so it is already set when this
     * initializer runs.
     */
    val selectedToolOptionsState: MutableStateFlow<SelectedToolOptionsUiState> = MutableStateFlow(
        SelectedToolOptionsUiState(
            currentState = 2,
            selectedOptionsType = 2,
            onOptionSelect = onOptionSelectEvent
        )
    )
    val selectedToolOptionsStateFlow = selectedToolOptionsState.asStateFlow()

    /**
     * One PathMeasure is reused by every MOVE of a shape trail; setPath is called on it before
     * each read of its length.
     */
    val pathMeasure = PathMeasure()

    /**
     * An event already set is kept until setIdleEvent puts activeUserEvent back to 1.
     */
    fun onUserEvent(userEvent: Int) {
        // Example: activeUserEvent 1 and onUserEvent(4) gives 4; a later onUserEvent(3) is dropped
        // until setIdleEvent sets it back to 1.
        if (drawModeState.value.activeUserEvent == 1) {
            drawModeState.update {
                it.copy(
                    activeUserEvent = userEvent
                )
            }
        }
    }

    /**
     * Returns the selected item of the panel that matches selectedToolType. Any type other than 5
     * or 6 throws, which aborts the BEGIN handler that calls this.
     */
    fun getSelectedTool(): SelectableOptionsItem {
        return when (toolState.value.selectedToolType) {
            5 -> {
                laserState.value.selectedTool
            }
            6 -> {
                shapeState.value.selectedTool
            }
            else -> throw NullPointerException("Currently selected tool is null or its tools type does not fit drawing mode.")
        }
    }

    /**
     * Hides the options first, then switches the panel type; the animation state currentState is
     * left alone.
     */
    fun selectToolType(toolType: Int) {
        hideSelectedToolOptions()
        toolState.update {
            it.copy(
                selectedToolType = toolType
            )
        }
    }

    /**
     * Moves the settled states 3 and 4 back to 1 and 2; every other state is left as it is.
     */
    fun resetToolTypePanelState() {
        toolState.update {
            it.copy(
                currentState = when (it.currentState) {
                    3 -> 1
                    4 -> 2
                    else -> it.currentState
                }
            )
        }
    }

    /**
     * In currentState, 2 means hidden and 1 means shown, as updateLaserSelection uses them.
     */
    fun hideSelectedToolOptions() {
        selectedToolOptionsState.update {
            it.copy(
                currentState = 2
            )
        }
    }

    /**
     * An animation starts only from 1 or 2; calling this during an animation or from a settled
     * state changes nothing but hiding the options.
     */
    fun startToolTypePanelAnimation() {
        hideSelectedToolOptions()
        // update is inline, so the else branch returns from startToolTypePanelAnimation itself and leaves
        // toolState untouched. The tool options have already been hidden.
        toolState.update {
            it.copy(
                currentState = when (it.currentState) {
                    // Together with finishToolTypePanelAnimation and resetToolTypePanelState, this forms the cycle 1 -> 5
                    // -> 3 -> 1 and 2 -> 6 -> 4 -> 2.
                    1 -> 5
                    2 -> 6
                    else -> return
                }
            )
        }
    }

    /**
     * Ends a running animation, moving 5 to 3 and 6 to 4; in any other state it does nothing.
     */
    fun finishToolTypePanelAnimation() {
        toolState.update {
            it.copy(
                currentState = when (it.currentState) {
                    5 -> 3
                    6 -> 4
                    else -> it.currentState
                }
            )
        }
    }

    /** The roller's action: the painting is emptied. */
    fun clearPainting() {
        // Called before the list is emptied, so a saved picture becomes unsaved and a save in
        // progress is flagged as changed.
        onPictureChanged()
        paintingFieldState.update { it.copy(pictureObjects = ArrayList()) }
    }

    /**
     * Gallery button: an unsaved picture (1) is saved to the gallery, then the button offers the
     * gallery (3), or saves again (1) if the picture was touched meanwhile; a saved one opens the
     * gallery (event 3).
     */
    fun savePicture() {
        // With state 2 or any other value, the tap does nothing.
        when (drawModeState.value.pictureSaveState) {
            // Runs in viewModelScope, so the save is cancelled when the ViewModel is cleared.
            1 -> viewModelScope.launch {
                analyticsPlugin.logLazerPictureSaving()
                // Saves the painting field value read when this line runs; later strokes only set
                // pictureChangedWhileSaving.
                userSaveRepository.saveObreNorPictureToGallery(paintingFieldState.value)
                // Example: drawing during the save sets the flag, so the state ends at 1 and the
                // next tap saves again; with no drawing the state ends at 3.
                val saved = if (pictureChangedWhileSaving) 1 else 3
                pictureChangedWhileSaving = false
                drawModeState.update { it.copy(pictureSaveState = saved) }
            }
            // Event 3 is kept only if no other user event is active (activeUserEvent 1).
            3 -> onUserEvent(3)
        }
    }

    /**
     * Frees activeUserEvent so that onUserEvent accepts the next event.
     */
    fun setIdleEvent() {
        drawModeState.update {
            it.copy(activeUserEvent = 1)
        }
    }

    /**
     * Runs after all the property initializers above it, so every flow and lambda already exists.
     */
    init {

        // Restores the background index from saved state; a missing key leaves 0, and a stored
        // null is written as 0.
        if (savedStateHandle.contains(
                "picture_background_color_index_saved_state_key"
            )) {
            val pictureBackgroundColorIndex = savedStateHandle.get<Int>(
                key = "picture_background_color_index_saved_state_key"
            )
            paintingFieldState.update {
                it.copy(
                    selectedBackgroundColorOptionIndex = pictureBackgroundColorIndex ?: 0
                )
            }
        }

        // Both collectors run as child coroutines for the whole lifetime of the ViewModel.
        viewModelScope.launch{

            launch {
                userSaveRepository.noAdsFlow.collect(NoAdsFlagCollector(viewModel = this@ObreNorViewModel))
            }

            launch {
                userSaveRepository.soundActiveFlow.collect(SoundFlagCollector(viewModel = this@ObreNorViewModel))
            }

        }

        // Gives each laser an onSelect that captures that item as it is at this point;
        // updateLaserSelection uses its id and its options.
        laserState.update {
            it.copy(
                tools = it.tools.map { tool ->
                    tool.copy(
                        onSelect = {
                            updateLaserSelection(selectedTool = tool)
                        }
                    )
                }
            )
        }
        // Gives each shape an onSelect that captures that item, in the same way as for the lasers;
        // updateShapeSelection uses its id and options.
        shapeState.update {
            it.copy(
                tools = it.tools.map { tool ->
                    tool.copy(
                        onSelect = {
                            updateShapeSelection(selectedTool = tool)
                        }
                    )
                }
            )
        }
    }

    /**
     * Each noAdsFlow value is copied into isNoAds.
     */
    class NoAdsFlagCollector(private val viewModel: ObreNorViewModel) : FlowCollector<Boolean> {
        /**
         * Runs in the collecting coroutine launched in init; update writes only isNoAds and keeps
         * the other draw mode fields.
         */
        override suspend fun emit(value: Boolean) {
            viewModel.drawModeState.update {
                it.copy(isNoAds = value)
            }
        }
    }

    /**
     * Each soundActiveFlow value is copied into isSoundActive.
     */
    class SoundFlagCollector(private val viewModel: ObreNorViewModel) : FlowCollector<Boolean> {
        /**
         * Runs in its own collecting coroutine; update writes only isSoundActive and keeps the
         * other draw mode fields.
         */
        override suspend fun emit(value: Boolean) {
            viewModel.drawModeState.update {
                it.copy(isSoundActive = value)
            }
        }
    }
}
