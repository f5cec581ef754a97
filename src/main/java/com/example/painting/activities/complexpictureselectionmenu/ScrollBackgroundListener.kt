/*
 * Ties the list background's vertical offset to the category list's scroll offset, reading the
 * views through the menu fragment's public binding on every scroll, which therefore must still be
 * non-null.
 */
package com.example.painting.activities.complexpictureselectionmenu

import android.util.TypedValue
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Moves the list background up together with the scroll, by at most its top margin plus 24dp.
 */
class ScrollBackgroundListener(private val activity: ComplexPictureSelectionMenuActivity) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        var totalScroll = recyclerView.computeVerticalScrollOffset().toFloat()

        val baseMargin = (activity.binding!!.picturesCategoriesRecyclerViewBackground.layoutParams as? ViewGroup.MarginLayoutParams)
            ?.topMargin
            ?.toFloat() ?: 0f
        val maxScroll = baseMargin + TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            24f,
            activity.resources.displayMetrics
        )

        // With a 40px top margin and a density of 2, maxScroll is 40 + 48 = 88, so an offset of
        // 150 is clamped to 88 and further scrolling leaves the background fixed.
        totalScroll = totalScroll.coerceIn(0f, maxScroll)
        activity.binding!!.picturesCategoriesRecyclerViewBackground.translationY = -totalScroll
    }
}
