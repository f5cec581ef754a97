/*
 * Pushes each painting-field UI state into the field view, fills the view's own caches with any
 * missing part bitmaps and color filters, then invalidates the field and updates the paint roller
 * icon to the next background color. The caches belong to the view and are keyed by part id and by
 * color, so entries outlive one emission and are only added here, never rebuilt or removed. The
 * order matters: caches are filled after uiState is set and before invalidate, and the icon is
 * updated last.
 */
package com.example.painting.activities.drawingmodes.paintmode

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PointF
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.VectorDrawable
import androidx.appcompat.content.res.AppCompatResources
import app.painting.drawing.CachedPicturePart
import kotlinx.coroutines.flow.FlowCollector
import paintmode.ui.PaintModePaintingFieldUIState as PaintingFieldUiState

// Caches a CachedPicturePart for each part ID and a ColorFilter for each unique color,
// then shows the icon of the next background color option.
internal class PaintingFieldStateCollector(
    private val activity: PaintModeActivity,
) : FlowCollector<PaintingFieldUiState> {
    /**
     * Runs once per emitted state; the binding!! dereference throws if the binding is null when a
     * state arrives.
     */
    override suspend fun emit(newState: PaintingFieldUiState) {
        val field = activity.binding!!.paintingFieldView
        field.uiState = newState
        val cachedParts = field.cachedPictureParts
        for (part in newState.pictureParts) {
            // A part already cached keeps the bitmap and scale it got on first sight, even if the
            // field size changes later.
            if (!cachedParts.containsKey(part.id)) {
                // The cast throws ClassCastException if the resource is not a VectorDrawable.
                val drawable = AppCompatResources.getDrawable(
                    field.context, part.drawableResId
                ) as VectorDrawable
                // Parts are rendered at the field's scale (field width per picture unit) once the
                // field has a size, as onSizeChanged does; before that at intrinsic size. A zero
                // width or height makes createBitmap throw.
                val scale = if (field.width != 0 && newState.pictureWidth != 0) {
                    // Example: a field 1080 px wide showing a picture 540 units wide gives a scale
                    // of 2.
                    field.width / newState.pictureWidth.toFloat()
                } else 1f
                // Example: a 100 x 50 drawable at scale 2 gives a 200 x 100 bitmap; toInt drops
                // any fraction.
                val w = (drawable.intrinsicWidth  * scale).toInt()
                val h = (drawable.intrinsicHeight * scale).toInt()
                // Bounds must be set before draw, since the drawable renders into its bounds.
                drawable.bounds = Rect(0, 0, w, h)
                val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                drawable.draw(canvas)
                canvas.save()
                // Example: a part at (10, 20) with scale 2 gets a scaled position of (20, 40).
                cachedParts[part.id] = CachedPicturePart(
                    picturePart = part,
                    cachedPartBitmap = bitmap,
                    cachedPartBitmapScale = scale,
                    scaledPosition = PointF(part.position.x * scale, part.position.y * scale)
                )
            }
        }
        // SRC_ATOP tints only pixels that are already drawn, so transparent areas stay clear.
        val cachedColorFilters = field.colorFilters
        for (colorOption in newState.backgroundColorOptions) {
            if (!cachedColorFilters.containsKey(colorOption.color))
                cachedColorFilters[colorOption.color] =
                    PorterDuffColorFilter(colorOption.color, PorterDuff.Mode.SRC_ATOP)
        }
        // This pass covers part colors that are not among the background options, including parts
        // cached by earlier emissions.
        for ((_, cachedPart) in cachedParts) {
            if (!cachedColorFilters.containsKey(cachedPart.picturePart.color))
                cachedColorFilters[cachedPart.picturePart.color] =
                    PorterDuffColorFilter(cachedPart.picturePart.color, PorterDuff.Mode.SRC_ATOP)
        }
        // Invalidating after both caches are filled means the redraw finds every bitmap and filter
        // it needs.
        field.invalidate()

        val nextBtn = activity.binding!!.topPanelButtonPaintRollerIcon
        val nextColorOption = newState.run {
            // The index wraps: with 3 options, index 2 gives 0 and index 0 gives 1. An empty
            // option list makes the lookup throw.
            val i = if (selectedBackgroundColorOptionIndex < backgroundColorOptions.size - 1)
                selectedBackgroundColorOptionIndex + 1 else 0
            backgroundColorOptions[i]
        }
        nextBtn.setImageResource(nextColorOption.uiIcon)
    }
}
