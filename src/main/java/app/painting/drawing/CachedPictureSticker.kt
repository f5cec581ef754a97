package app.painting.drawing

import android.graphics.Bitmap

/**
 * Bitmap rendered for a sticker, keyed by source picture id and scale.
 */
data class CachedPictureSticker(val originalPictureId: Int, val cachedStickerBitmap: Bitmap,
                            val cachedStickerBitmapScale: Float) {
}
