package app.painting.drawing

import android.graphics.Bitmap

/**
 * Bitmap rendered for a sticker, keyed by the sticker's drawable resource id and scale.
 */
data class CachedPictureSticker(val stickerResId: Int, val cachedStickerBitmap: Bitmap,
                            val cachedStickerBitmapScale: Float) {
}
