package app.painting.model

import android.graphics.drawable.Drawable
import android.util.Size

/**
 * A picture of the catalogue. Its id is the resource id of the picture's typed array, partsId the
 * resource id of the array of its parts, size its width and height in picture units, and a price of
 * 0 makes it free.
 */
data class PictureInfo(
    val id: Int,
    val name: String,
    val category: String,
    val price: Int,
    val partsId: Int,
    val size: Size,
    val preview: Drawable?,
)
