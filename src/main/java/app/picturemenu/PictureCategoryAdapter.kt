/*
 * Feeds a RecyclerView with an effectively endless list of category rows that cycle through the
 * categories, optionally with one video banner row. getItemCount uses the isPremiumUser and
 * isVideoAdReady callbacks to decide whether the banner slot exists, and getItemViewType places
 * it. onCreateViewHolder and onBindViewHolder then inflate and fill the matching holder.
 */
package app.picturemenu

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.VideoView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.YovoGames.paintinganimals.R
import kotlin.math.roundToInt

class PictureCategoryAdapter(
        private val context: FragmentActivity,
        val categories: ArrayList<PicturesCategoryRecyclerItemUIState>,
        private val isPremiumUser: () -> Boolean,
        private val isVideoAdReady: () -> Boolean,
        private val showPlayOtherGamesVideo: (View, VideoView) -> Unit,
        private val textColor: () -> Int
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * One less than Int.MAX_VALUE, so adding the banner row still fits in an Int.
         */
        private val infiniteCount = Int.MAX_VALUE - 1

        override fun getItemCount(): Int =
            when {
                categories.isEmpty() -> 0
                // The callbacks are read on every call, so the count, and with it the banner, can
                // change between calls.
                isPremiumUser() || !isVideoAdReady() -> infiniteCount
                else -> infiniteCount + 1
            }

        override fun getItemViewType(position: Int): Int =
            when {
                // Without a banner every row is a category. With one, itemCount is Int.MAX_VALUE
                // and larger than any position, so the modulo leaves the position unchanged and
                // only position 2 becomes the banner.
                itemCount == infiniteCount -> 1
                position % itemCount == 2 -> 2
                else -> 1
            }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == 1) {
                val categoryViewHolder = holder as CategoryViewHolder

                val category =
                    when {
                        // Without a banner, rows cycle through the categories: with 4 categories,
                        // position 5 shows index 1.
                        infiniteCount == itemCount -> categories[position % categories.size]
                        // With a banner slot, positions 0 and 1 map directly and later positions
                        // map one back, past the banner. For example, with 4 categories, position
                        // 3 shows index 2.
                        position < 2 -> categories[position % categories.size]
                        else -> categories[(position - 1) % categories.size]
                    }

                val header = categoryViewHolder.header
                val layoutParams = header.layoutParams as LinearLayout.LayoutParams
                val metrics = context.resources.displayMetrics

                // Both branches set the margin because holders are recycled: 56dp above the first
                // row, 16dp above the others.
                when {
                    position == 0 ->
                        layoutParams.topMargin = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            56f,
                            metrics
                        ).roundToInt()

                    else ->
                        layoutParams.topMargin = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            16f,
                            metrics
                        ).roundToInt()
                }

                val categoryNameView = categoryViewHolder.categoryName
                categoryNameView.text = category.categoryName
                categoryNameView.setTextColor(textColor())
                categoryNameView.setShadowLayer(
                    5f,
                    0f,
                    8f,
                    Color.parseColor("#1F18274B")
                )

                // The visibility is set in both cases so that a recycled holder does not keep an
                // earlier category's marker.
                categoryViewHolder.newIcon.visibility =
                    when {
                        category.showNewIcon -> View.VISIBLE
                        else -> View.INVISIBLE
                    }

                // A new horizontal layout manager is attached on every bind, and the nested list
                // shows the category's own adapter.
                categoryViewHolder.picturesRecycler.run {
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    adapter = category.adapter
                }

            } else {
                val videoBanner = holder as VideoBannerViewHolder
                showPlayOtherGamesVideo(videoBanner.bannerLayout, videoBanner.bannerVideo)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(context)

            // Type 1 gets a category row; any other type gets the wide video banner.
            return when (viewType) {
                1 ->
                    CategoryViewHolder(
                        inflater.inflate(R.layout.pictures_category_recycler_item_view, parent, false)
                    )

                else ->
                    VideoBannerViewHolder(
                        inflater.inflate(R.layout.video_wide_banner, parent, false)
                    )
            }
        }
    }
