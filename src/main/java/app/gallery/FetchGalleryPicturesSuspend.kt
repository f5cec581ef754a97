/*
 * Suspending function object that ignores its scope argument and only calls loadPictures on the
 * gallery model.
 */
package app.gallery

import com.example.painting.activities.gallery.GalleryViewModel
import kotlinx.coroutines.CoroutineScope

internal class FetchGalleryPicturesSuspend(private val model: GalleryViewModel)
    : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.loadPictures()
    }
}
