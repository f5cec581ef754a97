/*
 * Holds a PicturePart together with a bitmap rendered at a given scale and its position at that
 * scale.
 */
package app.painting.drawing

import android.graphics.Bitmap
import android.graphics.PointF

data class CachedPicturePart(val picturePart: PicturePart, val cachedPartBitmap: Bitmap,
                        val cachedPartBitmapScale: Float, val scaledPosition: PointF) {
}
