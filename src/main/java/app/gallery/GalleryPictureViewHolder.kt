/*
 * Holds the card and image views, looked up once per holder. The item layout must contain both
 * ids, or construction throws on the null lookup.
 */
package app.gallery

import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.YovoGames.paintinganimals.R

internal class GalleryPictureViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val cardView: CardView = itemView.findViewById(R.id.gallery_recycler_view_card)
    val imageView: ImageView = itemView.findViewById(R.id.gallery_recycler_view_image)
}
