/*
 * Starts the whole app through shared helpers and checks where the picture menu leads. It covers
 * which screen a picture opens and with what id, where the top panel buttons go, how the category
 * list fills, that a locked picture opens the purchase screen, and that a save in paint mode
 * reappears in the menu. Each test starts a fresh app. Results are read from the navigation
 * controller's back stack and the menu's view model, or from laid-out child views, not from
 * pixels. Most checks wait with `waitUntil`, since the menu loads its pictures asynchronously.
 */
package com.example.painting.activities.complexpictureselectionmenu

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.picturemenu.PictureCategoryAdapter
import com.YovoGames.paintinganimals.R
import com.example.painting.click
import com.example.painting.clickView
import com.example.painting.currentScreen
import com.example.painting.idle
import com.example.painting.waitUntil
import com.example.painting.navController
import com.example.painting.openFirstPicture
import com.example.painting.paintAndSavePicture
import com.example.painting.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The picture menu opened from the started app's main menu. */
@RunWith(RobolectricTestRunner::class)
class PictureMenuScreenTest {
    /**
     * Returns the destination id of the top back stack entry and its "picture_id_extra_key"
     * argument. Bundle.getInt gives 0 for an absent key, which is why callers assert the id is not
     * 0.
     */
    private fun openedFrom(modeButton: Int): Pair<Int, Int> {
        val app = startApp()
        app.click(modeButton)
        app.openFirstPicture()
        val entry = app.navController().currentBackStackEntry!!
        return entry.destination.id to entry.arguments!!.getInt("picture_id_extra_key")
    }

    @Test
    fun aPictureOfThePaintMenuOpensInPaintMode() {
        val (screen, pictureId) = openedFrom(R.id.button_paint)
        assertEquals(R.id.paintModeActivity, screen)
        assertNotEquals(0, pictureId)
    }

    /** Back, gallery and no-ads lead where their buttons say; sound turns the sound off. */
    @Test
    fun topPanelButtonsDoTheirJobs() {
        // Each button paired with the destination it must reach.
        val expected = listOf(
            R.id.button_back to R.id.mainMenuActivity,
            R.id.button_gallery to R.id.galleryActivity,
            R.id.button_no_ads to R.id.purchaseNoAdsFragment,
        )
        val app = startApp()
        // Every round starts at the main menu, opens the paint menu, presses one button and waits
        // for its destination. It then pops back to the main menu (not inclusive, so the main menu
        // stays) and idles, so the next round starts from the same place. The button's resource
        // entry name labels a failed assertion.
        for ((button, destination) in expected) {
            app.click(R.id.button_paint)
            app.click(button)
            assertTrue(app.resources.getResourceEntryName(button), waitUntil { app.navController().currentDestination!!.id == destination })
            app.navController().popBackStack(R.id.mainMenuActivity, false)
            idle()
        }
        // Sound is checked last, on a freshly opened menu. It first waits for sound to read as
        // active, so the single press is seen turning it off from a known state.
        app.click(R.id.button_paint)
        val menu = app.currentScreen() as ComplexPictureSelectionMenuActivity
        assertTrue(waitUntil { menu.pictureViewModel.uiStateFlow.value.isSoundActive })
        app.click(R.id.button_sound)
        assertTrue(waitUntil { !menu.pictureViewModel.uiStateFlow.value.isSoundActive })
    }

    /** Each of the eight titles shows pictures, those of its own category. */
    @Test
    fun theAnimalsStandUnderAnimalsAndTheCarsUnderCars() {
        val app = startApp()
        app.click(R.id.button_paint)
        val list = app.currentScreen().requireView().findViewById<RecyclerView>(R.id.pictures_categories_recycler_view)
        // These are the adapter's category objects, whose picture lists fill in later, so the
        // checks below must wait.
        val categories = (list.adapter as PictureCategoryAdapter).categories
        // Waits for exactly eight categories, each with at least one picture, before reading any
        // of them.
        assertTrue(waitUntil { categories.size == 8 && categories.all { it.adapter.pictures.isNotEmpty() } })
        // Maps each category title to its picture ids. With duplicate titles, `associate` would
        // keep the last one.
        val shown = categories.associate { category -> category.categoryName to category.adapter.pictures.map { it.pictureId } }
        // The expected ids are R.array resource ids, so a picture's id is compared with the id of
        // an array resource.
        assertEquals(listOf(R.array.picture_cat, R.array.picture_fish), shown["Animals"])
        assertEquals(listOf(R.array.picture_car, R.array.picture_truck), shown["Cars"])
    }

    @Test
    fun aLockedPictureOpensThePurchaseScreenInstead() {
        val app = startApp()
        app.click(R.id.button_paint)
        val categories = app.currentScreen().requireView().findViewById<RecyclerView>(R.id.pictures_categories_recycler_view)
        var locked: View? = null
        // Up to 30 tries. Only views the RecyclerViews have laid out can be searched. Each miss
        // scrolls the category list by half its height and idles, bringing further rows into
        // layout.
        for (attempt in 0 until 30) {
            locked = (0 until categories.childCount)
                .mapNotNull { categories.getChildAt(it).findViewById<RecyclerView>(R.id.pictures_recycler_view) }
                .flatMap { row -> (0 until row.childCount).map { row.getChildAt(it) } }
                .firstOrNull { it.findViewById<View>(R.id.picture_locked_label).visibility == View.VISIBLE }
            if (locked != null) break
            categories.scrollBy(0, categories.height / 2)
            idle(1)
        }
        // Scrolled into the window, as a user's finger would.
        locked!!.requestRectangleOnScreen(Rect(0, 0, locked!!.width, locked!!.height), true)
        idle(1)
        clickView(locked!!.findViewById(R.id.card), 5)
        assertEquals(R.id.purchaseNoAdsFragment, app.navController().currentDestination!!.id)
        // The menu is still the previous back stack entry, so the purchase screen was opened on
        // top of it rather than replacing it.
        assertEquals(R.id.complexPictureSelectionMenuActivity, app.navController().previousBackStackEntry!!.destination.id)
    }

    @Test
    fun aPictureSavedInPaintModeShowsItsPreviewBackInTheMenu() {
        val app = startApp()
        // The picture id is read from paint mode's state before leaving, to find that picture in
        // the menu afterwards.
        val pictureId = app.paintAndSavePicture().paintModeViewModel.drawingModeUiState.value.pictureId
        app.click(R.id.top_panel_button_back)
        assertTrue(waitUntil { app.navController().currentDestination!!.id == R.id.complexPictureSelectionMenuActivity })
        val menu = app.currentScreen() as ComplexPictureSelectionMenuActivity
        // Waits until the reloaded menu lists that picture with a non-null save file name.
        assertTrue(waitUntil {
            menu.pictureViewModel.uiStateFlow.value.groupsOfAvailablePictures.flatMap { it.availablePictures }
                .any { it.pictureId == pictureId && it.pictureSaveFileName != null }
        })
    }

    @Test
    fun aPictureOfTheDrawMenuOpensInDrawMode() {
        val (screen, pictureId) = openedFrom(R.id.button_draw)
        assertEquals(R.id.drawModeActivity, screen)
        assertNotEquals(0, pictureId)
    }
}
