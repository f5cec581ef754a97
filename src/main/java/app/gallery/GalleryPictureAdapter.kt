/*
 * Binds gallery picture files to card views in a RecyclerView. Each bind reads the file's
 * dimensions and shows a sampled bitmap at the card's width, with a height that keeps the aspect
 * ratio. It also sets the card's top margin and wires the card's click. A click runs onItemClick
 * at once, then plays the click animation, whose callbacks reach the item's onOpen through
 * GalleryItemOpenHandler. The afterStart extension builds that listener from any
 * AnimationCallbacks.
 */
package app.gallery

import android.graphics.BitmapFactory
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import animationcallbacks.AnimationCallbacks
import animationcallbacks.PictureUtils
import com.YovoGames.paintinganimals.R
import kotlin.math.roundToInt

internal class GalleryPictureAdapter(
    private val context: FragmentActivity,
    val availableGalleryPictures: ArrayList<GalleryPictureRecyclerItemUIState>,
    private val onItemClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return availableGalleryPictures.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only GalleryPictureViewHolder.
        val viewHolder = holder as GalleryPictureViewHolder
        val item = availableGalleryPictures[position]

        val picturePath = item.galleryPicturePath

        // With inJustDecodeBounds set, decoding only fills outWidth and outHeight and allocates no
        // pixels.
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(picturePath, options)
        val imageHeight = options.outHeight
        val imageWidth = options.outWidth

        val image = viewHolder.imageView
        val width = image.layoutParams.width
        // Height follows width at the image's ratio: a 1200×1600 file in a 300 px wide card gives
        // 1600/1200 ≈ 1.333 and a height of 400 px.
        val heightToWidthRatio = imageHeight.toFloat()/imageWidth.toFloat()
        val height = (width*heightToWidthRatio).roundToInt()

        image.setImageBitmap(PictureUtils.decodeSampledBitmap(width, height, picturePath))
        image.layoutParams.width = width
        image.layoutParams.height = height
        image.requestLayout()

        val cardView = viewHolder.cardView
        // Positions 0 and 1 get a 68 dp top margin and all others 12 dp; both branches assign it
        // because a recycled card may still carry the other value. At density 2.0, 12 dp becomes
        // 24 px.
        if(position != 0 && position != 1) {
            (cardView.layoutParams as LinearLayout.LayoutParams).topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.toFloat(), context.resources.displayMetrics).roundToInt()
        }
        else {
            (cardView.layoutParams as LinearLayout.LayoutParams).topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 68.toFloat(), context.resources.displayMetrics).roundToInt()
        }

        // onItemClick runs at click time, before the animation; the item's onOpen runs later from
        // the animation callbacks.
        cardView.setOnClickListener(AnimationCallbacks(GalleryItemOpenHandler(item)).afterStart(onItemClick))

        // Each bind assigns a newly loaded item animation to the card rather than starting one
        // directly.
        val anim = AnimationUtils.loadAnimation(cardView.context, R.anim.recycler_view_item_anim)
        cardView.animation = anim
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.gallery_recycler_item_view, parent, false)
        return GalleryPictureViewHolder(view)
    }
}

/**
 * A click listener that runs the action at once and then plays the click animation on the clicked
 * view, with these callbacks told when it ends.
 */
internal fun AnimationCallbacks.afterStart(action: () -> Unit): View.OnClickListener =
    View.OnClickListener { view ->
        action()
        // A fresh animation is loaded on every click, so no animation object is shared between
        // views.
        val animation = AnimationUtils.loadAnimation(view.context, R.anim.mainmenu_button_click_animation)
        animation.setAnimationListener(this)
        view.startAnimation(animation)
    }
