/*
 * Drives the started app from a saved painting into the gallery and the single-picture screen,
 * checking what is listed, shared, deleted and where back leads. Each test starts the app, then
 * openSavedPicture saves a painted picture, waits for the gallery's view model and its grid to
 * hold it, and taps its card. The returned path is the value later assertions compare with the
 * navigation argument, the shared stream and the file on disk. Saving, loading and layout finish
 * asynchronously, so the steps that depend on them are wrapped in waitUntil.
 */
package com.example.painting.activities.gallery

import com.example.painting.pauseAndResumeReleasesTheEarlierSoundPlayerOf
import android.content.Intent
import android.net.Uri
import android.view.View
import java.io.File
import androidx.recyclerview.widget.RecyclerView
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.MainActivity
import com.example.painting.click
import com.example.painting.clickView
import com.example.painting.currentScreen
import com.example.painting.navController
import com.example.painting.paintAndSavePicture
import com.example.painting.startApp
import com.example.painting.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The gallery reached from paint mode's gallery button once the picture is saved. */
@RunWith(RobolectricTestRunner::class)
class GalleryScreenTest {
    /**
     * Waits for the navigation controller's current destination to become the given id, and fails
     * the test if waitUntil returns false. Callers therefore go on only once the screen has
     * actually changed.
     */
    private fun MainActivity.reach(destination: Int) =
        assertTrue(waitUntil { navController().currentDestination!!.id == destination })

    /** Saves a painted picture, opens the gallery and then the saved picture; returns its path. */
    private fun MainActivity.openSavedPicture(): String {
        paintAndSavePicture()
        click(R.id.top_panel_button_gallery)
        reach(R.id.galleryActivity)
        val gallery = currentScreen() as GalleryActivity
        // The helper requires exactly one listed picture, so it only works when no other picture
        // has been saved since the app started. The picture list fills asynchronously, so its size
        // is awaited.
        assertTrue(waitUntil { gallery.galleryViewModel.uiState.value.availableGalleryPictures.size == 1 })
        val path = gallery.galleryViewModel.uiState.value.availableGalleryPictures.single().galleryPicturePath
        val grid = gallery.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The card is taken from the grid's first child below, so this waits for the one cell to
        // be bound.
        waitUntil { grid.childCount == 1 }
        // The posted sizing job (androidx.activity.GalleryKindRunnable kind 9) makes the list's background as tall as the screen.
        val background = gallery.requireView().findViewById<View>(R.id.recycler_view_background)
        // Both conditions matter. A height of 0 means the sizing job has not run yet, and equality
        // ties the background to the laid-out screen view before the card is tapped.
        assertTrue(waitUntil { background.layoutParams.height > 0 && background.layoutParams.height == gallery.requireView().height })
        clickView(grid.getChildAt(0).findViewById(R.id.gallery_recycler_view_card))
        reach(R.id.galleryPictureActivity)
        return path
    }

    @Test
    fun aResumeWithoutStopReleasesThePicturesEarlierSoundPlayer() {
        val app = startApp()
        app.openSavedPicture()
        assertTrue(pauseAndResumeReleasesTheEarlierSoundPlayerOf(app.currentScreen()))
    }

    @Test
    fun aSavedPictureOpensFromTheGalleryAndShares() {
        val app = startApp()
        val path = app.openSavedPicture()
        // The picture screen gets its file path as a navigation argument under this key, so the
        // argument must equal the path that the gallery's state listed.
        assertEquals(path, app.navController().currentBackStackEntry!!.arguments!!.getString("gallery_picture_file_path_extra_key"))

        app.click(R.id.button_share)
        // Share must start a chooser wrapping the real send intent. Robolectric records the
        // started activity instead of launching it, so it can be read back here.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("image/jpeg", share.type)
        val uri = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The stream is a content URI from the app's file provider. Reading it through the content
        // resolver and matching its byte count with the file's length shows that the provider
        // serves that same file.
        assertEquals("content", uri.scheme)
        assertEquals("com.example.paintinganimals.provider", uri.authority)
        val sent = app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        assertEquals(File(path).length(), sent.size.toLong())
        // What is sent is the JPEG file the share says: a .jpg that starts with JPEG's start-of-image mark.
        assertTrue(path.endsWith(".jpg"))
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), sent.take(2))
    }

    @Test
    fun deletingThePictureEmptiesTheGalleryAndRemovesItsFile() {
        val app = startApp()
        val path = app.openSavedPicture()
        // Deleting from the picture screen goes back to the gallery. The list, the file and the
        // grid are awaited separately because each may update at a different moment.
        app.click(R.id.button_delete)
        app.reach(R.id.galleryActivity)
        val gallery = app.currentScreen() as GalleryActivity
        assertTrue(waitUntil { gallery.galleryViewModel.uiState.value.availableGalleryPictures.isEmpty() })
        assertTrue(waitUntil { !File(path).exists() })
        val grid = gallery.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(waitUntil { grid.childCount == 0 })
    }

    /** The gallery lists pictures in the order they were saved; back leads picture → gallery → main menu. */
    @Test
    fun picturesAreListedInSaveOrderAndBackLeadsToTheGalleryThenTheMainMenu() {
        val app = startApp()
        val first = app.openSavedPicture()
        // Back goes from the picture to the gallery, then on to the main menu. A second picture is
        // then saved with the same helper, before the gallery is opened directly.
        app.click(R.id.button_back)
        app.reach(R.id.galleryActivity)
        app.click(R.id.button_back)
        app.reach(R.id.mainMenuActivity)

        app.paintAndSavePicture()
        app.click(R.id.top_panel_button_gallery)
        app.reach(R.id.galleryActivity)
        val gallery = app.currentScreen() as GalleryActivity
        assertTrue(waitUntil { gallery.galleryViewModel.uiState.value.availableGalleryPictures.size == 2 })
        // With two saved pictures, the first listed path must be the one saved first, which checks
        // the list's order.
        assertEquals(first, gallery.galleryViewModel.uiState.value.availableGalleryPictures.first().galleryPicturePath)
    }
}
