/*
 * Helpers for pictures and views: loading a bitmap scaled down by a power-of-two sample size,
 * turning off child clipping up the view tree, and finding which cached picture part lies under a
 * touch point or where a part sits in the map's order.
 */
package animationcallbacks

import util.NumberUtils
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import app.painting.drawing.CachedPicturePart

object PictureUtils {

    fun decodeSampledBitmap(
        reqWidth: Int,
        reqHeight: Int,
        filePath: String
    ): Bitmap {
        // First decode with inJustDecodeBounds=true to check dimensions
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight in options; its
        // bitmap result is discarded.
        BitmapFactory.decodeFile(filePath, options)

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false

        return BitmapFactory.decodeFile(filePath, options)
    }

    private fun calculateInSampleSize(
        dimensions: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        // Raw height and width of image
        val (height: Int, width: Int) = dimensions.outHeight to dimensions.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {

            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    fun disableClipChildren(view: View) {
        (view as? ViewGroup)?.clipChildren = false
        (view.parent as? View)?.let {
            // Recurses through every ancestor, so each parent up to the root also stops clipping
            // and the child can draw beyond their bounds.
            disableClipChildren(it)
        }
    }

    fun findTouchedPart(
        cachedPictureParts: LinkedHashMap<Int, CachedPicturePart>,
        touchX: Float,
        touchY: Float
    ): CachedPicturePart? {
        // Going from last to first, so later parts are checked before earlier ones
        for (picturePart: Pair<Int, CachedPicturePart> in cachedPictureParts.toList().reversed()) {
            val part = picturePart.second
            val pos = part.scaledPosition
            // Bounds are strict, so a touch exactly on a part's left or top edge is not a hit.
            if ((touchX > pos.x && touchX < pos.x + part.cachedPartBitmap.width)
                && (touchY > pos.y && touchY < pos.y + part.cachedPartBitmap.height)
            ) {
                val xCoordinate = NumberUtils.toPixel(touchX - pos.x)
                val yCoordinate = NumberUtils.toPixel(touchY - pos.y)
                // The offset is rechecked after conversion so getPixel is never called outside the
                // bitmap.
                if (xCoordinate >= 0
                    && xCoordinate < part.cachedPartBitmap.width
                    && yCoordinate >= 0
                    && yCoordinate < part.cachedPartBitmap.height
                ) {
                    val rgbValue = part.cachedPartBitmap.getPixel(
                        xCoordinate,
                        yCoordinate
                    )
                    // A part counts only where the pixel has nonzero alpha and nonzero color;
                    // fully transparent pixels and opaque pure black pixels fall through to the
                    // parts below.
                    if ((rgbValue shr 24 and 0xff) != 0x00 && (rgbValue and 0xffffff) != 0x000000) {
                        return part
                    }
                }
            }
        }

        return null
    }

    fun indexOfPart(
        cachedPictureParts: LinkedHashMap<Int, CachedPicturePart>,
        picturePart: CachedPicturePart
    ): Int? {
        // Returns the position in insertion order of the first entry whose picture part id
        // matches, or null when none does; the map key itself is not compared.
        for ((i, part) in cachedPictureParts.entries.withIndex()) {
            if (part.value.picturePart.id == picturePart.picturePart.id) {
                return i
            }
        }
        return null
    }
}
