/*
 * Draws the laser picture through a cache: every object but the last is painted once into an
 * offscreen bitmap the size of the view, and each frame draws the background, then, inside a
 * layer, that bitmap and the last object. drawIndex counts objects already in the cache; a size
 * change resets it, and a shorter object list clears the cache. Touches and size changes only go
 * to the state's callbacks, and drawObject picks the paint by tool type.
 */
package com.example.painting.activities.drawingmodes.obrenor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.util.Size
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import app.laser.ui.PaintingFieldUiState
import com.example.painting.models.tooloption.ToolColorOption
import com.example.painting.models.tooloption.ToolShapeOption

/**
 * Shows the laser picture as the saved picture draws it: eraser strokes (1) cut the drawing, laser
 * lines (2, 3) glow in their colour around a white core, shape trails (5) show their parts. Finished
 * objects are drawn once into finishedObjectsCanvas; the last, still growing one is drawn on every frame.
 */
class ObreNorPaintingFieldView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * Assigning a state also reports the current size when it differs, since onSizeChanged may
     * have run with no state to tell.
     */
    var uiState: PaintingFieldUiState? = null
        set(value) {
            field = value
            // The state may arrive after the first layout, so a size it does not know is reported.
            if (value != null && width > 0 && height > 0 && value.canvasSize != Size(width, height)) {
                value.onCanvasSizeChangedEvent(Size(width, height))
            }
        }
    /**
     * Null before the first onSizeChanged; onDraw returns early while it is.
     */
    var finishedObjectsCanvas: Canvas? = null
    /**
     * Index of the next object to draw into the cache; objects below it are already in
     * finishedObjectsBitmap.
     */
    var drawIndex = 0
    /**
     * Object count at the last onDraw, used only to notice the list getting shorter.
     */
    var lastPictureCount = 0
    private var finishedObjectsBitmap: Bitmap? = null
    private val shapeBitmaps = LinkedHashMap<Int, Bitmap>()

    /**
     * The white core of a laser line; it is also the paint for shape fronts.
     */
    private val glowPaint = linePaint().apply {
        color = Color.WHITE
        maskFilter = BlurMaskFilter(0.7f, BlurMaskFilter.Blur.NORMAL)
    }
    /**
     * The coloured halo: colour and width come from each line's option, and the 17 px blur spreads
     * it.
     */
    private val innerGlowPaint = linePaint().apply {
        maskFilter = BlurMaskFilter(17f, BlurMaskFilter.Blur.NORMAL)
    }
    /**
     * CLEAR makes the pixels under the stroke transparent in whatever it draws into: permanently
     * in the cache, or inside onDraw's layer for the live object.
     */
    private val cutPaint = linePaint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val shapePaint = Paint().apply {
        isAntiAlias = true
        isDither = true
        maskFilter = BlurMaskFilter(17f, BlurMaskFilter.Blur.NORMAL)
    }

    /**
     * Base of the three line paints; CornerPathEffect(100f) rounds the path's corners with a
     * radius up to 100 px.
     */
    private fun linePaint() = Paint().apply {
        isAntiAlias = true
        isDither = true
        pathEffect = CornerPathEffect(100f)
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 24f
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The cache must match the view size; the old contents are dropped, so drawIndex goes back
        // to 0 and the next onDraw redraws every finished object.
        finishedObjectsBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        finishedObjectsCanvas = Canvas(finishedObjectsBitmap!!)
        drawIndex = 0
        uiState?.onCanvasSizeChangedEvent?.invoke(Size(w, h))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val phase = when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> PaintingFieldUiState.TouchPhase.BEGIN
            MotionEvent.ACTION_MOVE -> PaintingFieldUiState.TouchPhase.MOVE
            MotionEvent.ACTION_UP -> PaintingFieldUiState.TouchPhase.END
            else -> return true
        }
        uiState?.onDrawTouchEvent?.invoke(phase, PointF(event.x, event.y))
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val state = uiState ?: return
        val objects = state.pictureObjects
        val cache = finishedObjectsCanvas ?: return
        // Going from 5 objects to 3, for example, clears the cache, and the loop below redraws
        // objects 0 and 1.
        if (objects.size < lastPictureCount) {
            cache.drawColor(0, PorterDuff.Mode.CLEAR)
            drawIndex = 0
        }
        lastPictureCount = objects.size
        // Every object but the last is finished and is drawn into the cache once.
        while (drawIndex < objects.size - 1) {
            // With 4 objects and drawIndex 0, objects 0, 1 and 2 go to the cache and drawIndex
            // ends at 3; a fifth object later adds only object 3. An empty list gives a limit of
            // -1, so nothing runs.
            drawObject(cache, objects[drawIndex++])
        }
        // The background is drawn outside the layer, so it never becomes part of the cache.
        canvas.drawColor(state.getSelectedBackgroundColorOption().color)
        // The layer keeps eraser strokes from cutting through the background.
        canvas.saveLayer(null, null)
        canvas.drawBitmap(finishedObjectsBitmap!!, 0f, 0f, null)
        // The last object is drawn on every frame because it may still be growing; once another
        // object follows it, the loop above moves it into the cache.
        if (objects.isNotEmpty()) drawObject(canvas, objects.last())
        canvas.restore()
    }

    private fun drawObject(canvas: Canvas, pictureObject: PaintingFieldUiState.PaintingFieldObject) {
        when (pictureObject.toolType) {
            1 -> {
                pictureObject as PaintingFieldUiState.PaintingFieldLine
                // For the eraser only the stroke width comes from the option; with CLEAR the
                // colour has no effect.
                cutPaint.strokeWidth = (pictureObject.toolOption as ToolColorOption).strokeWidth
                canvas.drawPath(pictureObject.path, cutPaint)
            }
            2, 3 -> {
                pictureObject as PaintingFieldUiState.PaintingFieldLine
                val option = pictureObject.toolOption as ToolColorOption
                // The coloured halo is three times the stroke width, under a white core.
                glowPaint.strokeWidth = option.strokeWidth
                // A 10 px line gets a 30 px halo in its colour, then the 10 px white core on top.
                innerGlowPaint.strokeWidth = option.strokeWidth * 3f
                innerGlowPaint.color = option.color
                canvas.drawPath(pictureObject.path, innerGlowPaint)
                canvas.drawPath(pictureObject.path, glowPaint)
            }
            5 -> {
                pictureObject as PaintingFieldUiState.PaintingFieldLaserShape
                // SRC_ATOP keeps the bitmap's alpha and replaces its colour, so the shape's back
                // takes the option's colour, while the front is drawn with the white core paint.
                shapePaint.colorFilter =
                    PorterDuffColorFilter((pictureObject.toolOption as ToolShapeOption).color, PorterDuff.Mode.SRC_ATOP)
                pictureObject.parts.forEach {
                    // The canvas steps apply to the bitmap in reverse order: it is rotated about
                    // its own top-left corner, then scaled, then moved to the part's position;
                    // restore keeps each part's transform from reaching the next.
                    canvas.save()
                    canvas.translate(it.position.x, it.position.y)
                    canvas.scale(it.scale, it.scale)
                    canvas.rotate(it.angle)
                    canvas.drawBitmap(shapeBitmap(it.laserShapeBackDrawableId), 0f, 0f, shapePaint)
                    canvas.drawBitmap(shapeBitmap(it.laserShapeFrontDrawableId), 0f, 0f, glowPaint)
                    canvas.restore()
                }
            }
        }
    }

    /**
     * toBitmap renders the drawable at its intrinsic size, once per drawable id; a missing
     * drawable throws at the !!.
     */
    private fun shapeBitmap(drawableId: Int) = shapeBitmaps.getOrPut(drawableId) {
        AppCompatResources.getDrawable(context, drawableId)!!.toBitmap()
    }
}
