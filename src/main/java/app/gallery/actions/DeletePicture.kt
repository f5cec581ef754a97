/*
 * Deletes the view model's current picture if one is set, then resets the state and navigates up
 * either way.
 */
package app.gallery.actions

import com.example.painting.activities.gallerypicture.GalleryPictureActivity

suspend fun deletePicture(activity: GalleryPictureActivity) {
    val galleryPicture = activity.getViewModel().uiState.value.galleryPicture
    galleryPicture?.let {
        activity.getViewModel().deleteGalleryPicture(galleryPicture)
    }
    activity.getViewModel().resetState()
    activity.navController.navigateUp()
}
