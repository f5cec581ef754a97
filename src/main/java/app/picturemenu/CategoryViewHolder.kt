/*
 * Holds the views of one category row, looked up once when the holder is created.
 */
package app.picturemenu

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.YovoGames.paintinganimals.R

class CategoryViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val header: LinearLayout = itemView.findViewById(R.id.header)
    val categoryName: TextView = itemView.findViewById(R.id.category_name)
    val newIcon: ImageView = itemView.findViewById(R.id.new_icon)
    /**
     * Nested list for the category's pictures, inside the row.
     */
    val picturesRecycler: RecyclerView = itemView.findViewById(R.id.pictures_recycler_view)
}
