package app.picturemenu

/**
 * Represents the UI state for a picture category row in the main RecyclerView.
 * 
 * @property categoryName The title of the category
 * @property showNewIcon true if the NEW icon should be shown on the category title, false otherwise
 * @property adapter The PictureRecyclerAdapter containing all picture items in this category
 */
data class PicturesCategoryRecyclerItemUIState(
    val categoryName: String,
    val showNewIcon: Boolean,
    val adapter: PictureRecyclerAdapter
)
