/*
 * Holds the views of one picture card: the animated layout, the clickable card, the image and the
 * lock label. They are looked up once, when the holder is created, so each rebind in
 * PictureRecyclerAdapter reuses them.
 */
package app.picturemenu

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.YovoGames.paintinganimals.R

class PictureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val pictureLayout = itemView.findViewById<ConstraintLayout>(R.id.picture_recycler_view_layout)
    val card = itemView.findViewById<CardView>(R.id.card)
    val image = itemView.findViewById<ImageView>(R.id.image)
    val lockedLabel = itemView.findViewById<FrameLayout>(R.id.picture_locked_label)
}
