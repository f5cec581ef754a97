package app.painting.drawing

import android.graphics.PointF

/**
 * One part of a picture: its index among the picture's parts, its vector drawable, its top-left
 * corner in picture units and its own colour.
 */
data class PicturePart(
    val id: Int,
    val drawableResId: Int,
    val position: PointF,
    val color: Int,
)
