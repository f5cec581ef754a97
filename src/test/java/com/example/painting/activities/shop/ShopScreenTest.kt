package com.example.painting.activities.shop

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.shop.galrinia.GalriNiaFragmentViewModel
import com.example.painting.click
import com.example.painting.clickView
import com.example.painting.currentScreen
import com.example.painting.navController
import com.example.painting.startApp
import com.example.painting.waitUntil
import galrinia.GalriNiaFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shop opened from the main menu's no-ads button (issue 12). */
@RunWith(RobolectricTestRunner::class)
class ShopScreenTest {
    private class SkinsPage(val shop: ShopFragment) {
        val page = shop.childFragmentManager.fragments.filterIsInstance<GalriNiaFragment>().single()
        val viewModel = ViewModelProvider(page)[GalriNiaFragmentViewModel::class.java]
        val cells: RecyclerView = page.requireView().findViewById(R.id.recycler_view)
        val pager: ViewPager2 = shop.requireView().findViewById(R.id.view_pager)
    }

    private fun openSkins(): SkinsPage {
        val app = startApp()
        app.click(R.id.button_no_ads)
        app.click(R.id.left_tab)
        return SkinsPage(app.currentScreen() as ShopFragment)
    }

    @Test
    fun tabsSwitchThePagesAndLaterLeavesTheShop() {
        val app = startApp()
        app.click(R.id.button_no_ads)
        val pager = app.currentScreen().requireView().findViewById<ViewPager2>(R.id.view_pager)
        app.click(R.id.left_tab)
        assertEquals(0, pager.currentItem)
        app.click(R.id.right_tab)
        assertEquals(1, pager.currentItem)
        app.click(R.id.button_skip)
        assertTrue(waitUntil { app.navController().currentDestination!!.id == R.id.mainMenuActivity })
    }

    @Test
    fun aFreeSkinBecomesTheSelectedOne() {
        val skins = openSkins()
        val free = skins.viewModel.uiState.value.skins.indexOfFirst { !it.isLocked && !it.isSelected }
        clickView(skins.cells.getChildAt(free))
        assertTrue(waitUntil { skins.viewModel.uiState.value.skins[free].isSelected })
        assertEquals(1, skins.viewModel.uiState.value.skins.count { it.isSelected })
    }

    @Test
    fun aLockedSkinStaysUnselectedAndOpensThePurchasePage() {
        val skins = openSkins()
        val locked = skins.viewModel.uiState.value.skins.indexOfFirst { it.isLocked }
        clickView(skins.cells.getChildAt(locked))
        assertFalse(skins.viewModel.uiState.value.skins[locked].isSelected)
        assertEquals(1, skins.pager.currentItem)
    }
}
