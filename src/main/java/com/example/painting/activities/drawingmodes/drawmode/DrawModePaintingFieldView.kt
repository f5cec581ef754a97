/*
 * Renders a drawing session and routes touches into it. Line strokes (colour, eraser and clipped
 * effect) are replayed into an off-screen buffer the size of the view, which is laid over the
 * background colour, then the bitmap of the first picture part, then the stickers. onSizeChanged
 * must run first: it rescales the cached part and sticker bitmaps to the view width, rebuilds the
 * multi-colour shader bitmap and the buffer, and creates the gesture state machine that passes
 * strokes to the UI state and sets zoom and pan. onDraw replays every stroke only while
 * needsRebuild is set; otherwise it reuses the buffer as it stands.
 */
package com.example.painting.activities.drawingmodes.drawmode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.VectorDrawable
import android.util.AttributeSet
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.appcompat.content.res.AppCompatResources

import animationcallbacks.HistoryPath.ExecutedFunction
import animationcallbacks.PictureUtils

import drawmode.DrawModePaintingFieldUIState
import drawmode.DrawModePaintingFieldUIState.PaintingFieldElementBase
import drawmode.DrawModePaintingFieldUIState.PaintingFieldLine
import drawmode.DrawModePaintingFieldUIState.PaintingFieldSticker

import app.painting.drawing.CachedPicturePart
import app.painting.drawing.CachedPictureSticker

import app.painting.gesture.GestureStateMachine

import com.example.painting.models.tooloption.ToolColorOption
import com.example.painting.models.tooloption.ToolStickerOption

import java.security.InvalidParameterException

import kotlin.math.ceil
import drawmode.DrawModePaintingFieldUIState as DrawModePaintingFieldUiState

/**
 * This [View] shows a [DrawModePaintingFieldUiState] and draws [PaintingFieldElementBase] objects.
 * It determines how the states are displayed.
 */
class DrawModePaintingFieldView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * Must be assigned before the first onSizeChanged, which reads it straight away to report the
     * new size and to get the picture width.
     */
    internal lateinit var uiStateDrawMode: DrawModePaintingFieldUIState

    /**
     * View-sized image of the tinted picture parts, rebuilt on every size change; its old instance
     * is recycled before it is replaced.
     */
    internal lateinit var coloredPictureBitmapForMultiColorTool: Bitmap
    internal lateinit var bitmapShaderForMultiColorTool: BitmapShader

    /**
     * Holds the line strokes only, so the eraser's CLEAR mode makes pixels transparent here and
     * lets the background colour show through instead of wiping it.
     */
    private lateinit var bufferBitmap: Bitmap
    internal lateinit var bufferCanvas: Canvas

    /** Whether resetBufferBitmap has made the multi-colour picture and the buffer canvas. */
    internal fun hasBuffers() = ::coloredPictureBitmapForMultiColorTool.isInitialized && ::bufferCanvas.isInitialized

    internal var stateIndex: Int = 0

    /**
     * Created in onSizeChanged; a touch that arrives before the first size change reaches this
     * lateinit before it is set and throws.
     */
    private lateinit var gestureStateMachine: GestureStateMachine
    /**
     * Keyed by picture part id. Insertion order matters: createColoredPictureBitmap skips the last
     * entry, and onSizeChanged replaces values under the same keys so the order is kept.
     */
    internal val cachedPictureParts: LinkedHashMap<Int, CachedPicturePart> = LinkedHashMap()
    /**
     * Keyed by sticker drawable resource id, so each sticker image is decoded and scaled once per
     * view width, however many times it is placed.
     */
    private val cachedPictureStickers: LinkedHashMap<Int, CachedPictureSticker> = LinkedHashMap()
    /**
     * One rectangle reused by every clipped-effect stroke; drawClippedPicturePart overwrites all
     * four edges each time.
     */
    internal val rectForSingleColorTool = RectF()

    /**
     * Starts true so the first onDraw replays all strokes into the empty buffer; onSizeChanged
     * sets it again after the buffer is recreated.
     */
    private var needsRebuild: Boolean = true

    /**
     * Shared by colour and clipped strokes; the draw functions set its width, colour and shader
     * for each stroke.
     */
    internal val mainPaint = DrawModeRenderer.createBrushPaint()

    internal val dstInPaint: Paint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN) }

    internal val eraserPaint = DrawModeRenderer.createEraserPaint()

    /**
     * Minimum movement in pixels before a touch counts as a drag, handed on to the gesture state
     * machine.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Zoom and pan applied in onDraw; the gesture state machine reads and writes them through the
     * lambdas given to it in onSizeChanged.
     */
    var scaleFactor = 1.0f
    val pictureCenterPosition = PointF(0f, 0f)

    /**
     * Swaps in an empty transparent buffer matching the current view size. The view must have a
     * non-zero size, as a zero-sized bitmap cannot be created; onSizeChanged returns before this
     * point in that case.
     */
    fun resetBufferBitmap() {
        if (::bufferBitmap.isInitialized) {
            bufferBitmap.recycle()
        }
        bufferBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888).apply {
            // DENSITY_NONE on both bitmap and canvas stops Android from scaling by screen density,
            // so one buffer pixel equals one view pixel.
            density = Bitmap.DENSITY_NONE
        }
        bufferCanvas = Canvas(bufferBitmap).apply { density = Bitmap.DENSITY_NONE }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(this.width, this.height, oldWidth, oldHeight)
        // Nothing is rebuilt for a zero dimension; every bitmap below is sized from width or
        // height.
        if (this.width == 0 || this.height == 0) return

        uiStateDrawMode.onCanvasSizeChangedEvent(Size(this.width, this.height))
        // All cached images are scaled by this one factor. Example: a 1080-pixel-wide view showing
        // a 540-wide picture gives 2.0.
        val widthScale: Float = this.width.toFloat() / uiStateDrawMode.pictureWidth

        for ((_, cachedPart) in cachedPictureParts.entries) {
            // Exact float comparison: a part already built for this factor is kept as is.
            val wasPartAlreadyResized = cachedPart.cachedPartBitmapScale == widthScale
            if (wasPartAlreadyResized) {
                continue
            }
            val picturePart = cachedPart.picturePart
            // Each part is rendered fresh from its vector resource, so quality never degrades over
            // repeated resizes.
            val originalPictureDrawable = AppCompatResources.getDrawable(
                context, picturePart.drawableResId
            ) as VectorDrawable
            val scaledIntrinsicWidth = (originalPictureDrawable.intrinsicWidth * widthScale).toInt()
            val scaledIntrinsicHeight = (originalPictureDrawable.intrinsicHeight * widthScale).toInt()
            // The bounds fix the drawn size. With a factor of 2.0, a 300 by 200 drawable is drawn
            // into a 600 by 400 bitmap.
            originalPictureDrawable.bounds = Rect(0, 0, scaledIntrinsicWidth, scaledIntrinsicHeight)
            val scaledBitmap = Bitmap.createBitmap(scaledIntrinsicWidth, scaledIntrinsicHeight, Bitmap.Config.ARGB_8888)
            Canvas(scaledBitmap).apply {
                originalPictureDrawable.draw(this)
                save()
            }
            // Picture coordinates become view coordinates by the same factor, so a position of
            // (10, 20) becomes (20, 40) at 2.0.
            val newPictureScaledPosition = PointF(picturePart.position.x * widthScale, picturePart.position.y * widthScale)
            // The value is replaced under an existing key, so the map keeps its size and order
            // while it is iterated.
            cachedPictureParts[picturePart.id] =
                cachedPart.copy(
                    cachedPartBitmap = scaledBitmap,
                cachedPartBitmapScale = widthScale,
                    scaledPosition = newPictureScaledPosition)
        }

        for ((_, cachedSticker) in cachedPictureStickers) {
            val wasStickerAlreadyResized = cachedSticker.cachedStickerBitmapScale == widthScale
            if (wasStickerAlreadyResized) {
                continue
            }
            val stickerResId = cachedSticker.stickerResId
            // A sticker still at scale 1 holds its original bitmap; otherwise the resource is decoded again.
            val isThisOriginalScale: Boolean = cachedSticker.cachedStickerBitmapScale == 1f
            val originalStickerBitmap: Bitmap =
                if (isThisOriginalScale) cachedSticker.cachedStickerBitmap
                else {
                    BitmapFactory.decodeResource(context.resources, stickerResId, BitmapFactory.Options().apply { inScaled = false })
                }
            // With a factor of 2.0, a 64 by 64 sticker becomes 128 by 128, using bilinear
            // filtering.
            val scaledStickerBitmap = Bitmap.createScaledBitmap(
                originalStickerBitmap,
                (originalStickerBitmap.width * widthScale).toInt(),
                (originalStickerBitmap.height * widthScale).toInt(),
                true)
            cachedPictureStickers[stickerResId] = CachedPictureSticker(stickerResId, scaledStickerBitmap, widthScale)
        }

        if (::coloredPictureBitmapForMultiColorTool.isInitialized) {
            coloredPictureBitmapForMultiColorTool.recycle()
        }
        // This must follow the part loop, because it draws the parts at their new sizes and
        // positions.
        coloredPictureBitmapForMultiColorTool = DrawModeRenderer.createColoredPictureBitmap(this.width, this.height, cachedPictureParts)
        // The bitmap is view-sized and strokes are in view coordinates, so each stroke pixel takes
        // the colour of the tinted part beneath it.
        bitmapShaderForMultiColorTool = BitmapShader(coloredPictureBitmapForMultiColorTool, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)

        resetBufferBitmap()
        needsRebuild = true

        // A new state machine is made for each size; its lambdas read the view's fields live, so
        // it always sees the current width, zoom and pan.
        gestureStateMachine = GestureStateMachine(
            touchSlop = touchSlop,
            getFieldWidth = { this.width },
            getFieldHeight = { this.height },
            getScaleFactor = { scaleFactor },
            setScaleFactor = { scaleFactor = it },
            getPictureCenterPoint = { pictureCenterPosition },
            onDrawTouchEvent = { phase, x, y -> uiStateDrawMode.onDrawTouchEvent(phase, x, y) },
            requestRedraw = { invalidate() }
        )

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {

        // The content is scaled around the view centre and then shifted by the pan offset.
        // Example: width 1000, scale 2: translateX is 500 − 1000 + pan x, so view x 500 maps to
        // −500 + 2·500 = 500 and the centre stays put when the pan is zero.
        val scaledWidth = width * scaleFactor
        val scaledHeight = height * scaleFactor
        val translateX = width / 2f - scaledWidth / 2f + pictureCenterPosition.x
        val translateY = height / 2f - scaledHeight / 2f + pictureCenterPosition.y

        canvas.translate(translateX, translateY)
        canvas.scale(scaleFactor, scaleFactor)

        // The full replay runs once after a size change; later frames take the else branch and
        // draw the buffer as it currently stands.
        if (needsRebuild) {
            needsRebuild = false
            DrawModeRenderer.drawPicture(
                canvas = canvas,
                context = context,
                uiStateDrawMode = uiStateDrawMode,
                bufferBitmap = bufferBitmap,
                bufferCanvas = bufferCanvas,
                mainPaint = mainPaint,
                dstInPaint = dstInPaint,
                eraserPaint = eraserPaint,
                shader = bitmapShaderForMultiColorTool,
                cachedPictureParts = cachedPictureParts,
                cachedPictureStickers = cachedPictureStickers,
                rectForSingleColorTool = rectForSingleColorTool
            )
        } else {
            // Same layering as drawPicture minus the stroke replay: background, buffer, first
            // picture part, then stickers in list order.
            val backgroundColor = uiStateDrawMode.backgroundColorOptions[uiStateDrawMode.selectedBackgroundColorOptionIndex]
            canvas.drawColor(backgroundColor.color)
            canvas.drawBitmap(bufferBitmap, 0f, 0f, null)

            if (cachedPictureParts.isNotEmpty()) {
                // Only the part whose id is first in pictureParts is drawn over the strokes; the
                // other parts reach the screen only as the multi-colour shader.
                val topCachedPartFromList = cachedPictureParts[uiStateDrawMode.pictureParts.first().id]
                topCachedPartFromList?.let {
                    canvas.drawBitmap(it.cachedPartBitmap, it.scaledPosition.x, it.scaledPosition.y, null)
                }
            }

            uiStateDrawMode.pictureObjects
                .filter { it.toolType == ElementToolType.STICKER }
                .forEach {
                    DrawModeRenderer.drawSticker(
                        canvas = canvas,
                        paintingFieldObject = it,
                        context = context,
                        cachedPictureStickers = cachedPictureStickers,
                        pictureWidth = uiStateDrawMode.pictureWidth.toFloat(),
                    )
                }
        }
    }

    /**
     * Returning true for every event keeps the rest of each gesture coming to this view; zoom, pan
     * and drawing are all decided inside the gesture state machine.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureStateMachine.touchHandler.handle(event)
        return true
    }

    /**
     * These functions read no view fields; buffers, paints and caches all come in as parameters.
     */
    companion object DrawModeRenderer {

        /**
         * Draws the whole picture in layers, bottom to top: background colour, the buffer with
         * every non-sticker object replayed in list order, the first picture part, and the
         * stickers.
         */
        fun drawPicture(
            canvas: Canvas,
            context: Context,
            uiStateDrawMode: DrawModePaintingFieldUiState,
            bufferBitmap: Bitmap,
            bufferCanvas: Canvas,
            mainPaint: Paint,
            dstInPaint: Paint,
            eraserPaint: Paint,
            shader: BitmapShader,
            cachedPictureParts: LinkedHashMap<Int, CachedPicturePart>,
            cachedPictureStickers: LinkedHashMap<Int, CachedPictureSticker>,
            rectForSingleColorTool: RectF,
        ) {
            val backgroundColor = uiStateDrawMode.backgroundColorOptions[uiStateDrawMode.selectedBackgroundColorOptionIndex]
            canvas.drawColor(backgroundColor.color)

            // partition keeps list order in both halves, so strokes replay in the order they were
            // made and later strokes cover earlier ones.
            val (bufferedObjects, stickerList) = uiStateDrawMode.pictureObjects.partition { it.toolType != ElementToolType.STICKER }

            // CLEAR ignores the colour and leaves every buffer pixel transparent before the
            // replay.
            bufferCanvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR)
            for (pictureObject in bufferedObjects) {
                val actionType = pictureObject.toolType
                when (actionType) {
                    ElementToolType.ERASER -> drawEraserPath(bufferCanvas, pictureObject, paint = eraserPaint)
                    ElementToolType.COLOR -> drawColorPath(
                        bufferCanvas,
                        pictureObject,
                        paint = mainPaint,
                        shader = if (uiStateDrawMode.hasPictureParts()) shader else null
                    )
                    ElementToolType.CLIPPED_EFFECT -> drawClippedPicturePart(
                        bufferCanvas,
                        pictureObject,
                        cachedPictureParts,
                        rectForClip = rectForSingleColorTool,
                        paint = mainPaint,
                        clipPaint = dstInPaint
                    )
                    else -> {}
                }
            }

            canvas.drawBitmap(bufferBitmap, 0f, 0f, null)

            if (cachedPictureParts.isNotEmpty()) {
                val topCachedPartFromList = cachedPictureParts[uiStateDrawMode.pictureParts.first().id]
                topCachedPartFromList?.let {
                    canvas.drawBitmap(it.cachedPartBitmap, it.scaledPosition.x, it.scaledPosition.y, null)
                }
            }

            for (sticker in stickerList) {
                drawSticker(
                    canvas = canvas,
                    paintingFieldObject = sticker,
                    context = context,
                    cachedPictureStickers = cachedPictureStickers,
                    pictureWidth = uiStateDrawMode.pictureWidth.toFloat()
                )
            }
        }

        /**
         * Builds a view-sized transparent bitmap with each cached part drawn at its scaled
         * position, tinted with that part's colour.
         */
        fun createColoredPictureBitmap(
            width: Int,
            height: Int,
            cachedPictureParts: LinkedHashMap<Int, CachedPicturePart>,
        ): Bitmap {
            val outputBitmap: Bitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888
            ).apply { density = Bitmap.DENSITY_NONE }

            val outputCanvas = Canvas(outputBitmap).apply { density = Bitmap.DENSITY_NONE }
            val coloredPaint = Paint()
            // Every cached part except the last one is drawn tinted with its own color.
            for ((index, cachedPictureEntry) in cachedPictureParts.entries.withIndex()) {
                val value = cachedPictureEntry.value
                val picturePart = value.picturePart
                // SRC_ATOP replaces a part's colour but keeps its alpha, so only the part's shape
                // is filled.
                val pictureColorFilter = PorterDuffColorFilter(picturePart.color, PorterDuff.Mode.SRC_ATOP)
                coloredPaint.colorFilter = pictureColorFilter
                val canvasBitmap = value.cachedPartBitmap
                val lastIterationIndex = cachedPictureParts.size - 1
                if (index != lastIterationIndex) {
                    outputCanvas.drawBitmap(canvasBitmap, value.scaledPosition.x, value.scaledPosition.y, coloredPaint)
                }
            }

            return outputBitmap
        }

        /**
         * Default brush; strokeWidth is overwritten per stroke, and the colour too whenever no
         * shader is used.
         */
        fun createBrushPaint(): Paint =
            Paint().apply {
                color = Color.YELLOW
                isAntiAlias = true
                isDither = true
                style = Paint.Style.STROKE
                strokeJoin = Paint.Join.ROUND
                strokeCap = Paint.Cap.ROUND
                strokeWidth = 24f
            }

        /**
         * CLEAR turns covered pixels transparent instead of painting; this only makes sense on the
         * separate buffer.
         */
        fun createEraserPaint() = Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 24f
        }

        /**
         * Requires an ERASER-type PaintingFieldLine and throws InvalidParameterException for
         * anything else. Without a given paint a new eraser paint is made for this call.
         */
        fun drawEraserPath(canvas: Canvas, paintingFieldObject: PaintingFieldElementBase, paint: Paint? = null) {
            if (paintingFieldObject.toolType != ElementToolType.ERASER) {
                throw InvalidParameterException()
            }
            if (paintingFieldObject !is PaintingFieldLine) {
                throw InvalidParameterException()
            }

            val eraserPaintToDraw = paint ?: createEraserPaint()
            // The eraser stores its width in a ToolColorOption, like the colour tools.
            eraserPaintToDraw.strokeWidth = (paintingFieldObject.toolOption as ToolColorOption).strokeWidth
            canvas.drawPath(paintingFieldObject.path!!, eraserPaintToDraw)
        }

        /**
         * Requires a COLOR-type PaintingFieldLine. With a shader the stroke takes its colours from
         * the shader image; otherwise it uses the stroke's own colour.
         */
        fun drawColorPath(
            canvas: Canvas,
            paintingFieldObject: PaintingFieldElementBase,
            paint: Paint? = null,
            shader: BitmapShader? = null
        ) {
            if (paintingFieldObject.toolType != ElementToolType.COLOR) {
                throw InvalidParameterException()
            }
            if (paintingFieldObject !is PaintingFieldLine) {
                throw InvalidParameterException()
            }
            val paintToolOption = paintingFieldObject.toolOption as ToolColorOption
            val paintToDraw = paint ?: createBrushPaint()
            paintToDraw.strokeWidth = paintToolOption.strokeWidth

            if (shader != null) {
                paintToDraw.shader = shader
            } else {
                paintToDraw.shader = null
                paintToDraw.color = paintToolOption.color
            }

            canvas.drawPath(paintingFieldObject.path!!, paintToDraw)
            // The shared paint is handed back without a shader, so the next clipped stroke, which
            // sets only width and colour, is not painted through it.
            paintToDraw.shader = null
        }

        /**
         * Draws a stroke limited to the picture part where it began: path and part bitmap go into
         * a layer, and DST_IN keeps stroke pixels only where the part is opaque. If no part was
         * hit, nothing is drawn.
         */
        fun drawClippedPicturePart(
            canvas: Canvas,
            paintingFieldObject: PaintingFieldElementBase,
            cachedPictureParts: LinkedHashMap<Int, CachedPicturePart>,
            rectForClip: RectF,
            paint: Paint? = null,
            clipPaint: Paint? = null,
        ) {
            if (paintingFieldObject.toolType != ElementToolType.CLIPPED_EFFECT) {
                throw InvalidParameterException()
            }
            if (paintingFieldObject !is PaintingFieldLine) {
                throw InvalidParameterException()
            }

            val paintToDraw = paint ?: createBrushPaint()
            val clipPaintToDraw = clipPaint ?: Paint().apply {
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            }

            val paintingFieldObjectToolOption = paintingFieldObject.toolOption
            paintToDraw.apply {
                strokeWidth = (paintingFieldObjectToolOption as ToolColorOption).strokeWidth
                color = paintingFieldObjectToolOption.color
            }

            val line = paintingFieldObject.path!!
            // The first recorded call of the path gives the start point, and its first two
            // parameters are used as x and y for the hit test.
            val firstMotionEvent: ExecutedFunction =
                line.history[0]
            val touchedCachedPart: CachedPicturePart? =
                PictureUtils.findTouchedPart(
                    cachedPictureParts = cachedPictureParts,
                    touchX = firstMotionEvent.parameters[0],
                    touchY = firstMotionEvent.parameters[1]
                )

            touchedCachedPart?.let {
                val cachedPartScaledPosition = it.scaledPosition

                // Edges are rounded up and the size trimmed by one pixel. Example: position (10.3,
                // 5) with a 200 by 100 bitmap gives left 11, top 5, right 210, bottom 104.
                rectForClip.left = (ceil(cachedPartScaledPosition.x.toDouble())).toFloat()
                rectForClip.top = (ceil(cachedPartScaledPosition.y.toDouble())).toFloat()
                rectForClip.right = rectForClip.left + it.cachedPartBitmap.width - 1f
                rectForClip.bottom = rectForClip.top + it.cachedPartBitmap.height - 1f
                // The layer isolates the stroke so DST_IN below trims only it, not the strokes
                // already in the buffer.
                canvas.saveLayer(rectForClip, null)
                canvas.clipRect(rectForClip)

                canvas.drawPath(line, paintToDraw)
                // DST_IN keeps the stroke's pixels scaled by the part bitmap's alpha, so pixels
                // outside the part's shape vanish.
                canvas.drawBitmap(it.cachedPartBitmap, it.scaledPosition.x, it.scaledPosition.y, clipPaintToDraw)

                // Restoring merges the trimmed layer into the canvas and removes the clip.
                canvas.restore()
            }
        }

        /**
         * Requires a STICKER-type PaintingFieldSticker. It uses the cached bitmap for the
         * sticker's resource, or decodes, scales and caches it on first use.
         */
        fun drawSticker(
            canvas: Canvas,
            paintingFieldObject: PaintingFieldElementBase,
            context: Context,
            cachedPictureStickers: LinkedHashMap<Int, CachedPictureSticker>,
            pictureWidth: Float
        ) {
            if (paintingFieldObject.toolType != ElementToolType.STICKER) {
                throw InvalidParameterException()
            }
            if (paintingFieldObject !is PaintingFieldSticker) {
                throw InvalidParameterException()
            }
            val stickerToolOption = paintingFieldObject.toolOption as ToolStickerOption

            val bitmap =
                if (cachedPictureStickers.containsKey(stickerToolOption.drawableResId)) {
                    cachedPictureStickers.getValue(stickerToolOption.drawableResId).cachedStickerBitmap
                } else {
                    // Scale is the canvas width over the picture width; for example 1080 over 540
                    // gives 2.0, matching what onSizeChanged uses.
                    val stickerScale = canvas.width / pictureWidth
                    val originalStickerBitmap = BitmapFactory.decodeResource(
                        context.resources,
                        stickerToolOption.drawableResId,
                        BitmapFactory.Options().apply { inScaled = false }
                    )
                    val scaledStickerBitmap = Bitmap.createScaledBitmap(
                        originalStickerBitmap,
                        (originalStickerBitmap.width * stickerScale).toInt(),
                        (originalStickerBitmap.height * stickerScale).toInt(),
                        true
                    )
                    // The stored scale lets onSizeChanged skip this sticker when the width has not
                    // changed.
                    cachedPictureStickers[stickerToolOption.drawableResId] =
                        CachedPictureSticker(stickerToolOption.drawableResId, scaledStickerBitmap, stickerScale)
                    scaledStickerBitmap
                }
            // The position is the sticker's centre; a 100-pixel-wide bitmap at x 300 is drawn from
            // x 250.
            val stickerPosition = paintingFieldObject.position!!
            with(stickerPosition) {
                canvas.drawBitmap(
                    bitmap,
                    x - bitmap.width / 2f,
                    y - bitmap.height / 2f,
                    null
                )
            }
        }
    }
}
