package util

import kotlin.math.roundToInt

object NumberUtils {
    /**
     * The pixel index nearest to a coordinate; it can reach the bitmap's size, which callers check.
     */
    fun toPixel(value: Float): Int = value.roundToInt()
}
