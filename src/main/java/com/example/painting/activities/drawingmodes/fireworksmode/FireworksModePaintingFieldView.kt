/*
 * Draws the fireworks picture from scratch on every frame: the selected background colour, then
 * each firework by its FireworkState. A drawn firework is its whole trail, a flying one is the
 * rest of its trail plus a flight frame, and an exploding one is a scaled explosion frame at the
 * trail's end. onDraw points the shared PathMeasure at each firework's path before drawFrame reads
 * a position from it.
 */
package com.example.painting.activities.drawingmodes.fireworksmode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.util.AttributeSet
import android.util.Size
import android.view.MotionEvent
import android.view.View
import com.example.painting.models.tooloption.ToolFireworkOption
import fireworks.FireworkState
import fireworks.FireworksModePaintingFieldUIState
import fireworks.FireworksModePaintingFieldUIState.PaintingFieldFirework
import fireworks.FireworksModePaintingFieldUIState.TouchAction

/**
 * Shows a [FireworksModePaintingFieldUIState] as the saved picture draws it: the background colour,
 * drawn trails, flying fireworks on the rest of their trail and explosions at the trail's end.
 * Touches and size changes go to the state's events.
 */
class FireworksModePaintingFieldView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * Null until the first updateState; until then onDraw draws nothing and touches and size
     * changes go nowhere.
     */
    private var uiState: FireworksModePaintingFieldUIState? = null
    /**
     * Decoded frames by drawable id, so each frame resource is decoded once and kept for the
     * view's life.
     */
    private val bitmapCache = LinkedHashMap<Int, Bitmap>()
    /**
     * Shared by onDraw and drawFrame: drawFrame measures whichever path onDraw set last.
     */
    private val pathMeasure = PathMeasure()
    /**
     * One paint is reused for every trail; width and colour are reset from each firework's option,
     * so these starting values hold only until the first trail.
     */
    private val fireworkPaint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
        isDither = true
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 24f
    }

    fun updateState(state: FireworksModePaintingFieldUIState) {
        uiState = state
        // The state may arrive after the first layout, so a size it does not know is reported here.
        if (width > 0 && height > 0 && state.canvasSize != Size(width, height)) {
            state.onCanvasSizeChangedEvent(Size(width, height))
        }
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Unlike updateState, this reports the size even when the state already has it.
        uiState?.onCanvasSizeChangedEvent?.invoke(Size(w, h))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Other actions, such as a second pointer or a cancel, return true without reaching the
        // state, so the gesture stays with this view.
        val action = when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> TouchAction.BEGIN
            MotionEvent.ACTION_MOVE -> TouchAction.MOVE
            MotionEvent.ACTION_UP -> TouchAction.END
            else -> return true
        }
        uiState?.onDrawTouchEvent?.invoke(action, PointF(event.x, event.y))
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val state = uiState ?: return
        // The index is used as it stands, so it has to be within backgroundColorOptions.
        canvas.drawColor(state.backgroundColorOptions[state.selectedBackgroundColorOptionIndex].color)
        state.pictureObjects.forEach {
            // Each object is cast to a firework with a firework option; any other type throws
            // ClassCastException.
            val firework = it as PaintingFieldFirework
            val option = firework.toolOption as ToolFireworkOption
            // forceClosed is false, so the length is that of the open trail and its end is where
            // the stroke ends.
            pathMeasure.setPath(firework.path, false)
            when (firework.state) {
                FireworkState.DRAWN -> {
                    fireworkPaint.strokeWidth = option.strokeWidth
                    fireworkPaint.color = option.color
                    canvas.drawPath(firework.path, fireworkPaint)
                }
                FireworkState.FLYING -> {
                    fireworkPaint.strokeWidth = option.strokeWidth
                    fireworkPaint.color = option.color
                    // Only the part of the trail the firework has not flown yet is drawn.
                    val restOfTrail = Path()
                    // With a 400 px trail and fireDistance 150, the segment from 150 to 400 is
                    // drawn; startWithMoveTo true starts it as a new contour.
                    pathMeasure.getSegment(firework.fireDistance, pathMeasure.length, restOfTrail, true)
                    canvas.drawPath(restOfTrail, fireworkPaint)
                    drawFrame(canvas, option.flightFrames[firework.animationFrameIndex], firework.fireDistance, 1f)
                }
                // Exploding fireworks use the trail's full length as distance, so the frame sits
                // at the trail's end, and the trail itself is not drawn.
                FireworkState.EXPLODING -> drawFrame(
                    canvas,
                    option.explosionFrames[firework.animationFrameIndex],
                    pathMeasure.length,
                    firework.currentExplosionScale
                )
            }
        }
    }

    /** Draws a frame centred on the trail at distance, scaled around its centre. */
    private fun drawFrame(canvas: Canvas, drawableId: Int, distance: Float, scale: Float) {
        val frame = bitmapCache.getOrPut(drawableId) { BitmapFactory.decodeResource(resources, drawableId) }
        val position = FloatArray(2)
        pathMeasure.getPosTan(distance, position, null)
        // save and restore keep this scale from reaching later fireworks.
        canvas.save()
        canvas.scale(scale, scale, position[0], position[1])
        // For a 100x80 frame at (300, 500), the top-left is (250, 460); scale 2 around (300, 500)
        // stretches it to cover 200..400 by 420..580, still centred.
        canvas.drawBitmap(frame, position[0] - frame.width / 2f, position[1] - frame.height / 2f, null)
        canvas.restore()
    }
}
