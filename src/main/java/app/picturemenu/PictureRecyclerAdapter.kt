/*
 * Binds one category's picture items to cards in an endlessly repeating list. Each card draws the
 * saved picture file when one exists and the preview drawable otherwise. Decoded bitmaps are
 * stored under each picture id in the map returned by bitmapCache, so later binds of the same
 * picture skip decoding. Each bind also sets the lock label, attaches a click listener that holds
 * the adapter and the item, and sets the item animation again.
 */
package app.picturemenu

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import animationcallbacks.PictureUtils
import com.YovoGames.paintinganimals.R
import java.io.File
import kotlin.math.roundToInt

class PictureRecyclerAdapter(
    val pictures: ArrayList<PictureRecyclerItemUIState>,
    val onPictureClick: () -> Unit,
    val bitmapCache: () -> MutableMap<Int, Bitmap>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // Reporting Int.MAX_VALUE items means scrolling never reaches an end, and onBindViewHolder
        // wraps each position onto the real list. An empty list reports 0, which also keeps the
        // modulo there from dividing by zero.
        return if (pictures.size > 0) Int.MAX_VALUE else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PictureViewHolder

        // Example: with 3 pictures, position 7 maps to 7 % 3 = 1, the second item.
        val relativePosition = position % pictures.size
        val pictureItem = pictures[relativePosition]

        val context = viewHolder.card.context

        val imageView = viewHolder.image
        val pictureSaveFileName = pictureItem.pictureSaveFileName
        if (pictureSaveFileName != null && File(pictureSaveFileName).exists()) {
            if (bitmapCache().containsKey(pictureItem.pictureId)) {
                imageView.setImageBitmap(bitmapCache()[pictureItem.pictureId])
            } else {
                val options = BitmapFactory.Options()
                // Reads only the file's dimensions, without allocating pixels, so the sampled
                // decode below can be sized.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(pictureSaveFileName, options)
                val imageWidth = options.outWidth
                val imageHeight = options.outHeight
                val imageViewWidth = imageView.layoutParams.width
                // The view height follows the image's aspect ratio: a 200 by 400 image in a
                // 100-wide view gives 400 / 200 = 2.0, so a height of 200. A 0 by 0 result makes 0
                // / 0 = NaN, and the NaN check below falls back to the preview.
                val heightToWidthAspectRatio = imageHeight / imageWidth.toFloat()
                val imageViewHeight = imageViewWidth * heightToWidthAspectRatio
                if (!imageViewHeight.isNaN()) {
                    val bitmap = PictureUtils.decodeSampledBitmap(
                        imageViewWidth,
                        imageViewHeight.roundToInt(),
                        pictureSaveFileName
                    )
                    bitmapCache().put(pictureItem.pictureId, bitmap)
                    imageView.setImageBitmap(bitmap)
                } else {
                    imageView.setImageDrawable(pictureItem.picturePreview)
                }
            }
        } else {
            imageView.setImageDrawable(pictureItem.picturePreview)
        }

        // Locked pictures show the label. Unlocked ones hide it with INVISIBLE, which keeps its
        // layout space.
        if (pictureItem.isUnlocked == false) {
            viewHolder.lockedLabel.visibility = View.VISIBLE
        } else {
            when(pictureItem.isCompleted) {
                true -> {
                    // picture is completed and we should not show locked label for such pictures
                    viewHolder.lockedLabel.visibility = View.INVISIBLE
                }

                false -> {
                    viewHolder.lockedLabel.visibility = View.INVISIBLE
                }
            }

        }

        viewHolder.card.setOnClickListener(
            PictureHolderClickListener(this, context, viewHolder, pictureItem)
        )

        val animationID = R.anim.recycler_view_item_anim
        val animation = AnimationUtils.loadAnimation(context, animationID)

        viewHolder.pictureLayout.animation = animation
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.picture_recycler_item_view, parent, false)
        val viewHolder = PictureViewHolder(view)
        return viewHolder
    }
}
