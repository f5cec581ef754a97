package app.picturemenu

/**
 * Represents a group of available pictures within a category.
 * Wraps a list of [PictureRecyclerItemUIState] objects.
 */
data class GroupOfPictureRecyclerItemUIStates(val availablePictures: List<PictureRecyclerItemUIState>)
