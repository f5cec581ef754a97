package galrinia

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.YovoGames.paintinganimals.R

/**
 * The skins grid. A tap on a locked skin goes to onSkinLockedClick, any other to onSkinClick.
 */
class SkinsAdapter(
    private val resources: Resources,
    private val onSkinClick: (SkinPageSkinUIState) -> Unit,
    private val onSkinLockedClick: (SkinPageSkinUIState) -> Unit
) : RecyclerView.Adapter<SkinsAdapter.SkinViewHolder>() {

    /** The shown skins; the fragment changes it and notifies the adapter. */
    val skins: MutableList<SkinPageSkinUIState> = ArrayList()

    class SkinViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val preview: ImageView = view.findViewById(R.id.skin_preview)!!
        val selectedMark: View = view.findViewById(R.id.skin_selected_mark)!!
        val lockMark: View = view.findViewById(R.id.skin_lock_mark)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkinViewHolder =
        SkinViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_shop_skin, parent, false))

    override fun getItemCount(): Int = skins.size

    override fun onBindViewHolder(holder: SkinViewHolder, position: Int) {
        val skin = skins[position]
        // A drawable can show in one view only, so each cell gets its own copy of the preview.
        holder.preview.setImageDrawable(skin.preview.constantState?.newDrawable(resources) ?: skin.preview)
        holder.selectedMark.visibility = if (skin.isSelected) View.VISIBLE else View.INVISIBLE
        holder.lockMark.visibility = if (skin.isLocked) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            val clicked = skins[holder.bindingAdapterPosition]
            if (clicked.isLocked) onSkinLockedClick(clicked) else onSkinClick(clicked)
        }
    }
}
