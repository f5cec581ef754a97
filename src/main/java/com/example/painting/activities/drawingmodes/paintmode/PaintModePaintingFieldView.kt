/*
 * Draws a picture made of cached part bitmaps, tinted by the fills in uiState, and then its
 * stickers, under a zoom and pan transform. Touches go to a gesture state machine. onSizeChanged
 * must first run with a nonzero size: it derives the view-to-picture scale, re-renders part and
 * sticker bitmaps at that scale and builds the gesture machine. onDraw maps each non-sticker fill
 * to the part under it and keeps the newest fill per part. It tints every part but the last by
 * that fill or the background, draws the last part in its own color, and then draws the stickers.
 */
package com.example.painting.activities.drawingmodes.paintmode

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.VectorDrawable
import android.util.AttributeSet
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.content.res.AppCompatResources
import app.painting.drawing.CachedPicturePart
import app.painting.drawing.CachedPictureSticker
import app.painting.gesture.GestureStateMachine
import animationcallbacks.PictureUtils
import paintmode.ui.PaintModePaintingFieldUIState
import com.example.painting.models.tooloption.ToolColorOption
import com.example.painting.models.tooloption.ToolStickerOption
import tool.ToolType

class PaintModePaintingFieldView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * Keyed by part id. Iteration order is the index used as drawOrder in onDraw, and the last
     * entry is drawn on top in its own color. Replacing the value of an existing key keeps its
     * position.
     */
    internal val cachedPictureParts = LinkedHashMap<Int, CachedPicturePart>()
    /**
     * Keyed by drawable resource id, each bitmap stored with the scale it was made at so
     * onSizeChanged can tell which ones to rescale.
     */
    private val stickerBitmaps = mutableMapOf<Int, CachedPictureSticker>()
    /**
     * Caches one filter per color int so frames reuse filters instead of allocating them.
     */
    internal val colorFilters = mutableMapOf<Int, PorterDuffColorFilter>()

    private val paint = Paint()

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Zoom applied around the view center in onDraw; the gesture machine writes it through
     * setScaleFactor.
     */
    var scaleFactor = 1f
    /**
     * Pan offset added to the centering translation; this same object is handed to the gesture
     * machine.
     */
    val pictureCenterPosition = PointF(0f, 0f)

    /**
     * Must be set before the first size change or draw, since both read it.
     */
    lateinit var uiState: PaintModePaintingFieldUIState

    private lateinit var gestureStateMachine: GestureStateMachine

    /**
     * SRC_ATOP keeps each bitmap's alpha and paints its visible pixels in the given color, so one
     * mask bitmap can be shown in any color.
     */
    private fun getColorFilter(color: Int): PorterDuffColorFilter {
        return colorFilters.getOrPut(color) {
            PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val scaledWidth = width * scaleFactor
        val scaledHeight = height * scaleFactor
        // Example: width 1000 and scaleFactor 2 give scaledWidth 2000 and dx = 500 - 1000 + x. The
        // view center 500 then maps to -500 + 2 * 500 = 500, so zoom stays centered before the pan
        // offset.
        val dx = (width / 2f) - (scaledWidth / 2f) + pictureCenterPosition.x
        val dy = (height / 2f) - (scaledHeight / 2f) + pictureCenterPosition.y
        canvas.translate(dx, dy)
        canvas.scale(scaleFactor, scaleFactor)

        val backgroundColor = uiState.backgroundColorOptions[uiState.selectedBackgroundColorOptionIndex].color
        canvas.drawColor(backgroundColor)

        // The casts below rely on every non-sticker object being a PaintingFieldPartFill and every
        // sticker a PaintingFieldSticker.
        val splitByToolType = uiState.pictureObjects.partition { it.toolType != ToolType.Sticker }
        val groundFills = splitByToolType.first
        val stickerFills = splitByToolType.second

        val readyToDrawGroundFills = mutableListOf<ReadyToDrawPartFill>()
        // Newest fills come first, so only the latest fill of each part survives the distinct step below
        for (i in groundFills.indices.reversed()) {
            val partFill = groundFills[i] as PaintModePaintingFieldUIState.PaintingFieldPartFill
            val position = partFill.position
            // A fill belongs to whatever part lies under its stored position. Fills over no part,
            // or over a part with no index, are dropped.
            val topDrawPart = PictureUtils.findTouchedPart(
                cachedPictureParts = cachedPictureParts,
                touchX = position.x,
                touchY = position.y
            )

            if (topDrawPart != null) {
                val partIndex = PictureUtils.indexOfPart(
                    cachedPictureParts = cachedPictureParts,
                    picturePart = topDrawPart
                )

                if (partIndex != null) {
                    readyToDrawGroundFills.add(
                        ReadyToDrawPartFill(
                            picturePartFill = partFill,
                            cachedPicturePart = topDrawPart,
                            drawOrder = partIndex
                        )
                    )
                }
            }
        }

        // distinctBy keeps the first entry per part id, which after the reversed loop is the last
        // fill in pictureObjects for that part.
        val distinctReadyToDrawGroundFills = readyToDrawGroundFills.distinctBy { it.cachedPicturePart.picturePart.id }
        readyToDrawGroundFills.clear()
        readyToDrawGroundFills.addAll(distinctReadyToDrawGroundFills)

        // Sorts by descending drawOrder; lists with zero or one entry are left as they are.
        if (readyToDrawGroundFills.size > 1) {
            readyToDrawGroundFills.sortWith(DrawOrderComparator())
        }

        // Walks the parts in map order, so index matches drawOrder.
        for ((index, cachedPart) in cachedPictureParts.values.withIndex()) {
            if (index == cachedPictureParts.size - 1) continue

            // Looks up the fill whose part index equals this part's position in the map.
            val readyToDrawGroundFill = readyToDrawGroundFills.firstOrNull { it.drawOrder == index }

            if (readyToDrawGroundFill != null) {
                val partFill = readyToDrawGroundFill.picturePartFill

                // Pen gives the part back its own color, and Fill paints it in the option's color.
                // Any other tool paints it in the background color.
                val colorFilterColor = when (partFill.toolType) {
                    ToolType.Pen -> readyToDrawGroundFill.cachedPicturePart.picturePart.color
                    ToolType.Fill -> (partFill.toolOption as ToolColorOption).color
                    else -> backgroundColor
                }

                paint.setColorFilter(getColorFilter(color = colorFilterColor))
                canvas.drawBitmap(
                    readyToDrawGroundFill.cachedPicturePart.cachedPartBitmap,
                    readyToDrawGroundFill.cachedPicturePart.scaledPosition.x,
                    readyToDrawGroundFill.cachedPicturePart.scaledPosition.y,
                    paint
                )
            } else {
                // Parts with no fill are tinted with the background color.
                paint.setColorFilter(getColorFilter(color = backgroundColor))
                canvas.drawBitmap(cachedPart.cachedPartBitmap, cachedPart.scaledPosition.x, cachedPart.scaledPosition.y, paint)
            }
        }

        // The last part of uiState.pictureParts, skipped above, is drawn after all others, always
        // in its own color, so fills never change it and it stays on top.
        if (cachedPictureParts.isNotEmpty()) {
            // Looked up by id because the map is keyed by part id; if no bitmap is cached for that
            // id, the part is not drawn.
            val outlinePartId = uiState.pictureParts.last().id
            val outlinePart = cachedPictureParts[outlinePartId]

            if (outlinePart != null) {
                paint.setColorFilter(getColorFilter(color = outlinePart.picturePart.color))
                canvas.drawBitmap(outlinePart.cachedPartBitmap, outlinePart.scaledPosition.x, outlinePart.scaledPosition.y, paint)
            }
        }

        for (stickerFill in stickerFills) {
            when (stickerFill.toolType) {
                ToolType.Sticker -> {
                    val stickerFillPicturePart = stickerFill as PaintModePaintingFieldUIState.PaintingFieldSticker
                    val stickerResId = (stickerFillPicturePart.toolOption as ToolStickerOption).drawableResId

                    // Each resource is decoded once and reused; onSizeChanged rescales cached
                    // entries when the scale changes.
                    val bitmap = if (stickerBitmaps.containsKey(stickerResId)) {
                        stickerBitmaps.getValue(stickerResId).cachedStickerBitmap
                    } else {
                        // Example: a 1080 px canvas and pictureWidth 540 give scale 2, so a 100x80
                        // sticker becomes 200x160.
                        val scale = canvas.width.toFloat() / uiState.pictureWidth
                        // inScaled = false decodes at the resource's own pixel size with no
                        // density scaling, so only the picture scale applies.
                        val options = BitmapFactory.Options().apply { inScaled = false }
                        val sticker = BitmapFactory.decodeResource(context.resources, stickerResId, options)
                        val stickerBitmap = Bitmap.createScaledBitmap(sticker, (sticker.width * scale).toInt(), (sticker.height * scale).toInt(), true)

                        stickerBitmaps[stickerResId] = CachedPictureSticker(stickerResId, stickerBitmap, scale)

                        stickerBitmap
                    }

                    // Centered on the fill position; the null paint means the sticker is drawn
                    // with no tint.
                    canvas.drawBitmap(bitmap,
                        stickerFillPicturePart.position.x - bitmap.width / 2f,
                        stickerFillPicturePart.position.y - bitmap.height / 2f,
                        null
                    )
                }
                else -> {}
            }
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(width, height, oldw, oldh)

        // Nothing is computed until both sides are nonzero.
        val hasSize = width != 0 && height != 0

        if (hasSize) {
            uiState.onCanvasSizeChangedEvent(Size(width, height))

            // View pixels per picture unit; for example, width 1080 and pictureWidth 540 give 2.
            val scale = width / uiState.pictureWidth.toFloat()

            // Re-render cached picture parts whose bitmaps were made for another scale
            for (cachedPart in cachedPictureParts.values.toList()) {
                // Parts already at this scale are kept, so a size change that leaves the width the
                // same re-renders nothing.
                if (cachedPart.cachedPartBitmapScale != scale) {
                    val originalPart = cachedPart.picturePart
                    // The vector is rasterized again at the new scale instead of stretching the
                    // old bitmap.
                    val partDrawable = AppCompatResources.getDrawable(context, originalPart.drawableResId) as VectorDrawable

                    val scaledWidth = (partDrawable.intrinsicWidth * scale).toInt()
                    val scaledHeight = (partDrawable.intrinsicHeight * scale).toInt()

                    partDrawable.bounds = Rect(0, 0, scaledWidth, scaledHeight)

                    val scaledBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(scaledBitmap)

                    partDrawable.draw(canvas)
                    canvas.save()

                    // The position is scaled by the same factor as the bitmap so that parts stay
                    // aligned.
                    val scaledPosition = PointF(originalPart.position.x * scale, originalPart.position.y * scale)
                    // Writing under the existing id keeps the part's place in the LinkedHashMap,
                    // so draw order is unchanged. Looping over a copied list keeps these writes
                    // away from the loop's iterator.
                    cachedPictureParts[originalPart.id] = cachedPart.copy(cachedPartBitmap = scaledBitmap, cachedPartBitmapScale = scale, scaledPosition = scaledPosition)
                }
            }

            for (cachedStickerBitmap in stickerBitmaps.values.toList()) {
                if (cachedStickerBitmap.cachedStickerBitmapScale != scale) {
                    val stickerResId = cachedStickerBitmap.stickerResId

                    // A bitmap at scale 1 is the original one; otherwise the resource is decoded again
                    val restoredBitmap = if (cachedStickerBitmap.cachedStickerBitmapScale == 1f) {
                        cachedStickerBitmap.cachedStickerBitmap
                    } else {
                        val options = BitmapFactory.Options().apply { inScaled = false }
                        BitmapFactory.decodeResource(context.resources, stickerResId, options)
                    }

                    // Always scaled from an unscaled bitmap, so repeated resizes do not stack
                    // scaling losses.
                    val scaledBitmap = Bitmap.createScaledBitmap(restoredBitmap, (restoredBitmap.width * scale).toInt(), (restoredBitmap.height * scale).toInt(), true)
                    stickerBitmaps[stickerResId] = CachedPictureSticker(stickerResId, scaledBitmap, scale)
                }
            }

            // Rebuilt on each nonzero size change. Its lambdas read width, height, scaleFactor and
            // pictureCenterPosition when called, so the machine sees current values.
            gestureStateMachine = GestureStateMachine(
                touchSlop = touchSlop,
                getFieldWidth = { width },
                getFieldHeight = { height },
                getScaleFactor = { scaleFactor },
                setScaleFactor = { scaleFactor = it },
                getPictureCenterPoint = { pictureCenterPosition },
                onDrawTouchEvent = { phase, x, y -> uiState.onDrawTouchEvent(phase, x, y) },
                requestRedraw = ::invalidate
            )

            // Redraws with the re-rendered bitmaps.
            this.invalidate()
        }
    }

    /**
     * Needs gestureStateMachine, which exists only after onSizeChanged has seen a nonzero size.
     * Returning true makes the view keep receiving the rest of each gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureStateMachine.touchHandler.handle(event)
        return true
    }
}
