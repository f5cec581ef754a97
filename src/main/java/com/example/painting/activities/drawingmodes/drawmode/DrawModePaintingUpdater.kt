/*
 * Keeps the painting field view in step with each drawing state emitted to it. For every state it
 * first caches a bitmap for each new picture part. Once the view has a size, it brings the view's
 * off-screen buffer up to date, using the view's stateIndex as the count of elements already
 * painted and lastPaintedElement to spot a replaced last element. Appended elements are painted on
 * top, a replaced last element is painted again, and a shorter list clears the buffer and repaints
 * it all before invalidate asks for a redraw. Last, it updates the paint-roller button icon from
 * the background color options.
 */
package com.example.painting.activities.drawingmodes.drawmode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.VectorDrawable
import androidx.appcompat.content.res.AppCompatResources
import kotlinx.coroutines.flow.FlowCollector
import app.painting.drawing.CachedPicturePart
import drawmode.DrawModePaintingFieldUIState as DrawModePaintingFieldUiState

/**
 * Collects painting-field states; the view, its buffer canvas, paints and part cache are all
 * reached through the activity's binding.
 */
class DrawModePaintingUpdater(private val activity: DrawModeActivity) :
    FlowCollector<DrawModePaintingFieldUiState> {

    /** The element last painted onto the buffer as the newest one. */
    private var lastPaintedElement: Any? = null

    override suspend fun emit(value: DrawModePaintingFieldUiState) {
        val state = value
        // The binding is asserted non-null, so a state emitted while it is null throws here.
        val binding = activity.binding!!
        val paintingField = binding.paintingFieldView
        // The state is stored on the view first; the buffer update below reads this same value back.
        paintingField.uiStateDrawMode = state
        val cachedPictureParts = paintingField.cachedPictureParts
        // Render every picture part that is not cached yet into its own bitmap
        for (part in state.pictureParts) {
            // Parts are cached by id in a map held by the view, so an id is rendered here only
            // while it is absent from that map.
            if (cachedPictureParts.containsKey(part.id)) continue
            val partId = part.id
            // The resource must be a VectorDrawable; the cast throws for any other drawable type.
            val drawable: VectorDrawable = AppCompatResources.getDrawable(paintingField.context, part.drawableResId) as VectorDrawable
            // A scale factor of 1 keeps the bitmap at the drawable's intrinsic size, e.g. a 48 by
            // 64 vector gives a 48 by 64 bitmap, and the bounds set below make the drawable fill
            // that bitmap exactly.
            val widthWithScale = (drawable.intrinsicWidth * 1f).toInt()
            val heightWithScale = (drawable.intrinsicHeight * 1f).toInt()
            drawable.bounds = Rect(0, 0, widthWithScale, heightWithScale)
            val bitmap: Bitmap = Bitmap.createBitmap(widthWithScale, heightWithScale, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.draw(canvas)
            canvas.save()
            // The cached entry keeps the part, its bitmap, scale 1.0 and the part's position; this
            // map is what drawClippedPicturePart receives below.
            cachedPictureParts[partId] =
                CachedPicturePart(
                    part,
                    bitmap,
                    1.0f,
                    part.position
                )
        }

        // With zero width or height nothing is painted and stateIndex is left as it is, so the
        // elements not yet painted are drawn by the append branch on a later emission after
        // layout.
        if (paintingField.width != 0 && paintingField.height != 0) {
            paintingField.run {
                // resetBufferBitmap is only called when hasBuffers reports none, so an existing
                // buffer and its painted content are kept.
                if (!hasBuffers()) {
                    paintingField.resetBufferBitmap()
                }
                // Reads back the state stored above; inside run, unqualified names such as
                // eraserPaint, mainPaint and invalidate belong to the painting field.
                val uiState = paintingField.uiStateDrawMode
                val uiStateElements =
                        uiState.pictureObjects.toList()
                // Branches compare the list size with stateIndex: equal size with a different last
                // object (checked by identity, not equals) means the last element was replaced, a
                // larger size means elements were appended, and a smaller one means elements were
                // removed. Equal size with the same last object matches no branch and leaves the
                // buffer untouched.
                when {
                    // Only the newest element is missing from the buffer
                    paintingField.stateIndex > 0 && paintingField.stateIndex == uiStateElements.size && uiStateElements.last() !== lastPaintedElement -> {
                        // stateIndex is not changed here, so the last element is painted again on
                        // every emission that replaces it with a new one (a move extends a stroke).
                        val lastElement = uiStateElements.last()
                        // Recording the object stops the same element from being painted again by
                        // a later emission whose list still ends with it.
                        lastPaintedElement = lastElement
                        run {
                            // Each tool type picks its renderer; the color path gets the view's
                            // multi-color shader only when the state has picture parts, and tool
                            // types without a branch draw nothing.
                            when (lastElement.toolType) {
                                ElementToolType.ERASER -> {
                                    DrawModePaintingFieldView.DrawModeRenderer.drawEraserPath(
                                        paintingField.bufferCanvas!!,
                                        lastElement,
                                        paintingField.eraserPaint
                                    )
                                }
                                ElementToolType.COLOR -> {
                                    DrawModePaintingFieldView.DrawModeRenderer.drawColorPath(
                                        paintingField.bufferCanvas!!,
                                        lastElement,
                                        paintingField.mainPaint,
                                        if (uiState.hasPictureParts()) paintingField.bitmapShaderForMultiColorTool!! else null
                                    )
                                }
                                ElementToolType.CLIPPED_EFFECT -> {
                                    DrawModePaintingFieldView.DrawModeRenderer.drawClippedPicturePart(
                                        paintingField.bufferCanvas!!,
                                        lastElement,
                                        cachedPictureParts,
                                        paintingField.rectForSingleColorTool,
                                        paintingField.mainPaint,
                                        paintingField.dstInPaint
                                    )
                                }
                                else -> {}
                            }
                        }
                    }
                    // Draw only the elements added since the last update
                    uiStateElements.size > paintingField.stateIndex -> {
                        // Example: 5 elements with stateIndex 3 give missingCount 2, so the else
                        // branch copies indices 3 and 4; stateIndex 0 makes missingCount equal the
                        // size, and every element is drawn.
                        val missingCount: Int = uiStateElements.size - paintingField.stateIndex
                        val missingElementsList = when {
                            missingCount >= uiStateElements.size -> uiStateElements.toList()
                            missingCount == 0 -> emptyList()
                            missingCount == 1 -> listOf(uiStateElements.last())
                            else -> {
                                buildList(missingCount) {
                                    for (counter in uiStateElements.size - missingCount until uiStateElements.size) {
                                        add(uiStateElements[counter])
                                    }
                                }
                            }
                        }
                        // Both markers are updated before drawing, so the next emission compares
                        // against this list's size and last element.
                        paintingField.stateIndex = uiStateElements.size
                        lastPaintedElement = uiStateElements.last()
                        // Elements are drawn in list order, so later strokes and eraser paths land
                        // on top of earlier ones.
                        missingElementsList.forEach { element ->
                            when (element.toolType) {
                                ElementToolType.ERASER -> {
                                    DrawModePaintingFieldView.DrawModeRenderer.drawEraserPath(
                                        paintingField.bufferCanvas!!,
                                        element,
                                        paintingField.eraserPaint
                                    )
                                }
                                ElementToolType.COLOR -> {
                                    DrawModePaintingFieldView.DrawModeRenderer.drawColorPath(
                                        paintingField.bufferCanvas!!,
                                        element,
                                        paintingField.mainPaint,
                                        if (uiState.hasPictureParts()) paintingField.bitmapShaderForMultiColorTool else null
                                    )
                                }
                                ElementToolType.CLIPPED_EFFECT -> {
                                    DrawModePaintingFieldView.DrawModeRenderer.drawClippedPicturePart(
                                        paintingField.bufferCanvas!!,
                                        element,
                                        cachedPictureParts,
                                        paintingField.rectForSingleColorTool,
                                        paintingField.mainPaint,
                                        paintingField.dstInPaint
                                    )
                                }
                                else -> {}
                            }
                        }
                    }
                    // Elements were removed: clear the buffer and redraw everything
                    uiStateElements.size < paintingField.stateIndex -> {
                        // A removal cannot be taken back on the bitmap, so the whole list is
                        // repainted; lastOrNull keeps an emptied list from throwing and leaves
                        // lastPaintedElement null.
                        paintingField.stateIndex = uiStateElements.size
                        lastPaintedElement = uiStateElements.lastOrNull()
                        // CLEAR mode wipes every pixel to transparent whatever color is passed,
                        // and then all elements are repainted from the first.
                        paintingField.bufferCanvas!!.let { canvas ->
                            canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR)
                            uiStateElements.forEach { element ->
                                when (element.toolType) {
                                    ElementToolType.ERASER -> {
                                        DrawModePaintingFieldView.DrawModeRenderer.drawEraserPath(
                                            canvas,
                                            element,
                                            eraserPaint
                                        )
                                    }
                                    ElementToolType.COLOR -> {
                                        DrawModePaintingFieldView.DrawModeRenderer.drawColorPath(
                                            canvas,
                                            element,
                                            mainPaint,
                                            if (uiState.hasPictureParts()) bitmapShaderForMultiColorTool!! else null
                                        )
                                    }
                                    ElementToolType.CLIPPED_EFFECT -> {
                                        DrawModePaintingFieldView.DrawModeRenderer.drawClippedPicturePart(
                                            canvas,
                                            element,
                                            cachedPictureParts,
                                            paintingField.rectForSingleColorTool,
                                            mainPaint,
                                            dstInPaint
                                        )
                                    }
                                    else -> {}
                                }
                            }
                        }
                    }
                }
                // The redraw is requested after any branch, including when none matched.
                invalidate()
            }
        }

        // The roller icon shows the option after the selected one, wrapping to the first: with 3
        // options, index 0 gives 1 and index 2 gives 0. This step runs even when the view has no
        // size yet.
        activity.binding!!.let { binding ->
            val nextIndex = if (state.selectedBackgroundColorOptionIndex < state.backgroundColorOptions.size - 1) state.selectedBackgroundColorOptionIndex + 1 else 0
            binding.topPanelButtonPaintRollerIcon.setImageResource(state.backgroundColorOptions[nextIndex].uiIcon)
        }


    }
}
