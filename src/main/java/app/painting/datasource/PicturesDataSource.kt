package app.painting.datasource

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.util.Size
import android.util.TypedValue
import androidx.annotation.ArrayRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.use
import androidx.core.graphics.drawable.toBitmap
import app.painting.drawing.PicturePart
import app.painting.model.PictureInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.File
import java.io.IOException
import java.util.UUID

/**
 * The picture catalogue (typed arrays in the resources) and the store of the saved picture files.
 *
 * A category array lists picture arrays. A picture array holds: 0 name, 1 category, 2 price,
 * 3 the array of its parts, 4 preview drawable, 5 width, 6 height. A part array holds: 0 vector
 * drawable, 1 x, 2 y, 3 colour.
 */
class PicturesDataSource(val context: Context) {

    fun loadCategories(@ArrayRes id: Int): List<TypedValue> =
        context.resources.obtainTypedArray(id).use { typedArray ->
            List(typedArray.length()) { index -> TypedValue().also { typedArray.getValue(index, it) } }
        }

    fun getPictureInfo(pictureId: Int): PictureInfo =
        context.resources.obtainTypedArray(pictureId).use { typedArray ->
            PictureInfo(
                id = pictureId,
                name = typedArray.getString(0) ?: "",
                category = typedArray.getString(1) ?: "",
                price = typedArray.getInt(2, 0),
                partsId = typedArray.getResourceId(3, 0),
                preview = typedArray.getDrawable(4),
                size = Size(typedArray.getInt(5, 0), typedArray.getInt(6, 0)),
            )
        }

    fun getPictureParts(partsId: Int): Flow<PicturePart> = flow {
        val partIds = context.resources.obtainTypedArray(partsId).use { typedArray ->
            List(typedArray.length()) { typedArray.getResourceId(it, 0) }
        }
        partIds.forEachIndexed { index, partId ->
            emit(context.resources.obtainTypedArray(partId).use { part ->
                PicturePart(
                    id = index,
                    drawableResId = part.getResourceId(0, 0),
                    position = PointF(part.getFloat(1, 0f), part.getFloat(2, 0f)),
                    color = part.getColor(3, 0),
                )
            })
        }
    }

    /**
     * Writes the bitmap as a JPEG file of its own under files/pictures (the type a share sends). Returns null when it can't.
     */
    fun saveBitmap(bitmap: Bitmap): File? = try {
        val file = File(File(context.filesDir, "pictures").apply { mkdirs() }, "${UUID.randomUUID()}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        file
    } catch (e: IOException) {
        null
    }

    fun deleteFile(path: String) {
        File(path).delete()
    }

    companion object {
        /** Decodes a raster drawable once for each id of the cache. */
        fun loadBitmap(cache: MutableMap<Int, Bitmap>, source: PicturesDataSource, id: Int): Bitmap =
            cache.getOrPut(id) { BitmapFactory.decodeResource(source.context.resources, id) }

        /** Draws a (vector) drawable into a bitmap of its own size, once for each id of the cache. */
        fun loadShapeBitmap(cache: MutableMap<Int, Bitmap>, source: PicturesDataSource, id: Int): Bitmap =
            cache.getOrPut(id) { AppCompatResources.getDrawable(source.context, id)!!.toBitmap() }
    }
}
