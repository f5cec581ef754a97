/*
 * Shares a saved picture through the system chooser when its file exists, then resets the view
 * model state whether or not sharing happened.
 */
package app.gallery.actions

import android.content.Intent
import android.view.animation.Animation
import androidx.core.content.FileProvider
import app.editor.state.GalleryPicture
import com.example.painting.activities.gallerypicture.GalleryPictureActivity
import java.io.File

class ShareImageAction(private val picture: GalleryPicture, private val activity: GalleryPictureActivity) : (Animation) -> Unit {
    override fun invoke(animation: Animation) {
        // Any exception, from FileProvider or startActivity among others, is swallowed, so the
        // state reset below still runs.
        try {
            val file = File(picture.savedPictureFilePath)
            if (file.exists()) {
                // Builds a content URI for this provider authority instead of passing the raw file
                // path.
                val photoURI = FileProvider.getUriForFile(activity.requireActivity(), "com.example.paintinganimals.provider", file)
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
                shareIntent.type = "image/jpeg"
                activity.startActivity(Intent.createChooser(shareIntent, "Send to"))
            }
        } catch (e: Exception) {
        }
        activity.getViewModel().resetState()
    }
}
