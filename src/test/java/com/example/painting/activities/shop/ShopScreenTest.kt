/*
 * Exercises the shop opened from the main menu's no-ads button: its two pager pages, the skins
 * grid and its view model, and the purchase page's prices and buy button. It also checks how
 * billing results reach the skins. The billing wrapper is taken from Hilt's generated application
 * component, so tests can call its store callbacks directly with SkuDetails and Purchase objects
 * built from JSON. In these tests page 0 of the pager is the skins page and page 1 the purchase
 * page. SkinsPage gathers the skins fragment, its view model and views once the left tab has been
 * chosen.
 */
package com.example.painting.activities.shop

import shop.iappage.IAPPageFragment
import com.example.painting.pauseAndResumeReleasesTheEarlierSoundPlayerOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.shop.galrinia.GalriNiaFragmentViewModel
import com.example.painting.click
import com.example.painting.clickView
import com.example.painting.currentScreen
import com.example.painting.drag
import com.example.painting.navController
import com.example.painting.startApp
import com.example.painting.waitUntil
import galrinia.GalriNiaFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import org.robolectric.Shadows.shadowOf
import android.widget.TextView
import app.injection.ActivityRetainedComponentImpl
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.example.painting.activities.MainActivity
import com.example.painting.activities.mainmenu.MainMenuActivity
import androidx.datastore.preferences.core.booleanPreferencesKey
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowLog
import purchases.PurchasesDataSource
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shop opened from the main menu's no-ads button. */
@RunWith(RobolectricTestRunner::class)
class ShopScreenTest {
    /**
     * Every lookup runs at construction, so a SkinsPage must be built after the left tab has
     * created the skins fragment; single() fails if there is none or more than one. The view model
     * is read from the page's own ViewModel store.
     */
    private class SkinsPage(val shop: ShopFragment) {
        val page = shop.childFragmentManager.fragments.filterIsInstance<GalriNiaFragment>().single()
        val viewModel = ViewModelProvider(page)[GalriNiaFragmentViewModel::class.java]
        val cells: RecyclerView = page.requireView().findViewById(R.id.recycler_view)
        val pager: ViewPager2 = shop.requireView().findViewById(R.id.view_pager)
    }

    private fun openSkins(): SkinsPage = openSkinsOf(startApp())

    private fun openSkinsOf(app: MainActivity): SkinsPage {
        app.click(R.id.button_no_ads)
        app.click(R.id.left_tab)
        return SkinsPage(app.currentScreen() as ShopFragment)
    }

    /** The page on show: the pager's list scrolled to it, with its fragment's view. */
    private fun ViewPager2.shownPage(): Int {
        // ViewPager2's first child is its internal RecyclerView. Dividing its horizontal scroll
        // offset by the pager width gives the page on screen: offset 0 is page 0, and one full
        // width is page 1. Integer division floors a partly scrolled position.
        val list = getChildAt(0) as RecyclerView
        return list.computeHorizontalScrollOffset() / width
    }

    /** The shop and its purchase page, then the skins page. */
    @Test
    fun aResumeWithoutStopReleasesTheEarlierSoundPlayer() {
        val app = startApp()
        app.click(R.id.button_no_ads)
        val shop = app.currentScreen() as ShopFragment
        // The shop itself, its purchase page fragment and the skins page are each checked. The
        // skins page is checked only after the left tab brings it up.
        assertTrue(pauseAndResumeReleasesTheEarlierSoundPlayerOf(shop))
        assertTrue(pauseAndResumeReleasesTheEarlierSoundPlayerOf(shop.childFragmentManager.fragments.filterIsInstance<IAPPageFragment>().single()))
        app.click(R.id.left_tab)
        assertTrue(pauseAndResumeReleasesTheEarlierSoundPlayerOf(SkinsPage(shop).page))
    }

    /** No ads opens the shop on the purchase page; the tabs switch the pages; later leaves the shop. */
    @Test
    fun tabsSwitchThePagesAndLaterLeavesTheShop() {
        val app = startApp()
        app.click(R.id.button_no_ads)
        val view = app.currentScreen().requireView()
        val pager = view.findViewById<ViewPager2>(R.id.view_pager)
        // The shop opens on page 1, the purchase page, which holds the buy button.
        assertEquals(1, pager.shownPage())
        assertNotNull(view.findViewById<View>(R.id.button_purchase))
        app.click(R.id.left_tab)
        assertEquals(0, pager.shownPage())
        app.click(R.id.right_tab)
        assertEquals(1, pager.shownPage())
        app.click(R.id.button_skip)
        assertTrue(waitUntil { app.navController().currentDestination!!.id == R.id.mainMenuActivity })
    }

    /** A free skin becomes the selected one; back leaves the shop and the main menu wears the skin. */
    @Test
    fun aFreeSkinBecomesTheSelectedOneAndReThemesTheMainMenu() {
        val app = startApp()
        val skins = openSkinsOf(app)
        // This picks the first skin that is neither locked nor selected. Its index in the view
        // model's list is also used as the grid's child index for the click.
        val free = skins.viewModel.uiState.value.skins.indexOfFirst { !it.isLocked && !it.isSelected }
        clickView(skins.cells.getChildAt(free))
        assertTrue(waitUntil { skins.viewModel.uiState.value.skins[free].isSelected })
        // Selecting a skin clears the previous selection, so exactly one skin remains selected.
        assertEquals(1, skins.viewModel.uiState.value.skins.count { it.isSelected })

        app.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitUntil { app.currentScreen() is MainMenuActivity && app.currentScreen().view != null })
        // The expected background is resolved by applying the chosen skin's theme to a fresh theme
        // and reading mainMenuBackgroundDrawable. The menu's image must be created from that
        // resource id; the test waits for this because the menu picks the skin up only after it is
        // shown again.
        val skinTheme = app.resources.newTheme().apply { applyStyle(skins.viewModel.uiState.value.skins[free].themeId, true) }
        val background = TypedValue().also { skinTheme.resolveAttribute(R.attr.mainMenuBackgroundDrawable, it, true) }
        val menuBackground = app.currentScreen().requireView().findViewById<ImageView>(R.id.main_background)
        assertTrue(waitUntil { shadowOf(menuBackground.drawable).createdFromResId == background.resourceId })
    }

    @Test
    fun aLockedSkinStaysUnselectedAndOpensThePurchasePage() {
        val skins = openSkins()
        val locked = skins.viewModel.uiState.value.skins.indexOfFirst { it.isLocked }
        clickView(skins.cells.getChildAt(locked))
        // A locked skin stays unselected, and the click turns the pager to page 1, the purchase
        // page.
        assertFalse(skins.viewModel.uiState.value.skins[locked].isSelected)
        assertEquals(1, skins.pager.currentItem)
    }

    /** The app's one billing wrapper, as the application component holds it. */
    private fun MainActivity.store(): PurchasesDataSource =
        ((application as GeneratedComponentManager<*>).generatedComponent() as ActivityRetainedComponentImpl)
            .purchasesDataSourceProvider.get()

    /**
     * An OK billing result, passed to the wrapper's callbacks as the store's answer.
     */
    private val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

    /**
     * Builds a SkuDetails from its JSON form. price is the text shown to the user, and
     * price_amount_micros is the amount in millionths, e.g. 990_000 for 0,99.
     */
    private fun product(sku: String, price: String, micros: Long) = SkuDetails(
        """{"productId":"$sku","type":"inapp","price":"$price","price_amount_micros":$micros,"price_currency_code":"EUR"}"""
    )

    /**
     * Swiped to, and with the prices a store answers, the purchase page shows them, a card tap moves the frame and
     * the price onto the buy button, and buy goes to Play's billing library, which (no Play Store
     * here) starts no purchase: nothing is bought.
     */
    @Test
    fun thePurchasePageShowsPricesMovesTheFrameAndBuyingStaysUnpaid() {
        val app = startApp()
        // Prices are delivered before the shop opens, so the purchase page has them when it is
        // built.
        app.store().onSkuDetailsResponse(ok, listOf(product("disable_ads", "0,99 €", 990_000), product("unlock_skins", "1,99 €", 1_990_000)))
        app.click(R.id.button_no_ads)
        app.click(R.id.left_tab)
        val view = app.currentScreen().requireView()
        // A swipe from right to left brings the purchase page.
        val pager = view.findViewById<ViewPager2>(R.id.view_pager)
        // A drag from x 300 to x 10 along one row is a right-to-left swipe of about 290 pixels.
        drag(pager, 300f, 200f, 10f, 200f)
        assertEquals(1, pager.currentItem)
        val buy = view.findViewById<TextView>(R.id.button_purchase)
        // The buy button starts with the disable_ads price. It is awaited because the price text
        // arrives through state.
        assertTrue(waitUntil { "0,99 €" in buy.text })
        assertEquals("1,99 €", view.findViewById<TextView>(R.id.unlock_all_skins_card_price).text.toString())

        clickView(view.findViewById(R.id.unlock_all_skins_card))
        assertTrue("1,99 €" in buy.text)
        // The frame is the card's foreground: it is set on the tapped card and absent from the
        // other card.
        assertNotNull(view.findViewById<View>(R.id.unlock_all_skins_card).foreground)
        assertNull(view.findViewById<View>(R.id.remove_ads_card).foreground)

        clickView(buy)
        // With no Play Store, the wrapper logs a billing failure instead of buying. The
        // unlock_skins flow therefore stays false, and locked skins remain.
        assertTrue(ShadowLog.getLogsForTag("PurchasesDataSource").any { it.msg.startsWith("Billing failed") })
        assertFalse(app.store().skuDetailsFlows.getValue("unlock_skins").value)
        app.click(R.id.left_tab)
        val skins = SkinsPage(app.currentScreen() as ShopFragment)
        assertTrue(skins.viewModel.uiState.value.skins.any { it.isLocked })
    }

    /** Once the store reports the skins bought (the test's own call), every skin unlocks and stays unlocked. */
    @Test
    fun skinsBoughtInTheStoreUnlockAndTheFlagPersists() {
        val app = startApp()
        // The purchase is built from JSON with an empty signature and passed straight to
        // onPurchasesUpdated before the shop opens.
        app.store().onPurchasesUpdated(ok, listOf(Purchase("""{"productId":"unlock_skins","purchaseState":0,"purchaseToken":"token"}""", "")))
        val skins = openSkinsOf(app)
        // The view model learns of the purchase asynchronously, so the fully unlocked list is
        // awaited.
        assertTrue(waitUntil { skins.viewModel.uiState.value.skins.none { it.isLocked } })
        val component = (app.application as GeneratedComponentManager<*>).generatedComponent() as ActivityRetainedComponentImpl
        // The flag is read back from the DataStore preferences under is_skins_unlock_purchased,
        // which shows the purchase was stored and not only held in memory.
        val stored = runBlocking { component.dataStoreProvider.get().data.first()[booleanPreferencesKey("is_skins_unlock_purchased")] }
        assertEquals(true, stored)
    }
}
