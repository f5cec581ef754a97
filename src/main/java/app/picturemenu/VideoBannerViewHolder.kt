/*
 * Holds the wide video banner row's layout and video view, looked up once when the holder is
 * created.
 */
package app.picturemenu

import android.view.View
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.YovoGames.paintinganimals.R

class VideoBannerViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val bannerLayout: ConstraintLayout = itemView.findViewById(R.id.video_wide_banner)
    val bannerVideo: VideoView = itemView.findViewById(R.id.video_wide_banner_video_view)
}
