/*
 * Checks the main menu of the started app. It covers the start destination, where each button
 * navigates, the exit dialog reached from the exit button and from back, the sound toggle's effect
 * on the music player, and the rate button's request to the review library. Navigation is observed
 * through the controller's current destination and dialogs through Robolectric's latest dialog.
 * Effects that settle later are observed with waitUntil or through the log.
 */
package com.example.painting.activities.mainmenu

import android.app.AlertDialog
import android.content.DialogInterface
import com.YovoGames.paintinganimals.R
import com.example.painting.click
import com.example.painting.currentScreen
import com.example.painting.idle
import com.example.painting.musicService
import com.example.painting.navController
import com.example.painting.startApp
import com.example.painting.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainMenuTest {
    @Test
    fun appStartsOnTheMainMenu() {
        val app = startApp()
        assertEquals(R.id.mainMenuActivity, app.navController().currentDestination?.id)
        assertTrue(app.currentScreen() is MainMenuActivity)
    }

    /** Each mode button opens its screen; paint and draw open the picture menu in their mode (on the landscape screen, where the row shows whole). */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    fun modeButtonsOpenTheirScreens() {
        // Each triple holds a button, the destination it must reach and, for the two modes that
        // share the picture menu, the mode string expected among the entry's arguments; null skips
        // that check. The no-ads button and the banner both lead to the shop.
        val expected = listOf(
            Triple(R.id.button_paint, R.id.complexPictureSelectionMenuActivity, "Paint"),
            Triple(R.id.button_draw, R.id.complexPictureSelectionMenuActivity, "Draw"),
            Triple(R.id.button_firework, R.id.fireworksModeActivity, null),
            Triple(R.id.button_laser, R.id.obreNorActivity, null),
            Triple(R.id.button_no_ads, R.id.purchaseNoAdsFragment, null),
            Triple(R.id.picture_banner, R.id.purchaseNoAdsFragment, null),
        )
        val app = startApp()
        for ((button, destination, mode) in expected) {
            app.click(button)
            val entry = app.navController().currentBackStackEntry!!
            // The button's resource name is the failure message, so a wrong destination names the
            // button that caused it.
            assertEquals(app.resources.getResourceEntryName(button), destination, entry.destination.id)
            if (mode != null) assertEquals(mode, entry.arguments?.getString("painting_mode_extra_key"))
            // Popping back to the menu without removing it, then idling, returns to the menu so
            // that every button is clicked from there.
            app.navController().popBackStack(R.id.mainMenuActivity, false)
            idle()
        }
    }

    @Test
    fun exitButtonAsksAndExitLeavesTheApp() {
        val app = startApp()
        app.click(R.id.button_exit)
        assertEquals(R.id.exitApplicationDialog, app.navController().currentDestination?.id)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // On this dialog the negative button is the one that leaves. Idling runs the queued work
        // before isFinishing is read.
        idle()
        assertTrue(app.isFinishing)
    }

    @Test
    fun backAsksBeforeLeavingAndKeepPaintingStays() {
        val app = startApp()
        app.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.exitApplicationDialog, app.navController().currentDestination?.id)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Here the positive button is the choice to stay: the activity keeps running and the
        // controller is back on the main menu.
        idle()
        assertEquals(false, app.isFinishing)
        assertEquals(R.id.mainMenuActivity, app.navController().currentDestination?.id)
    }

    @Test
    fun soundButtonTurnsTheSoundAndTheMusicOff() {
        val app = startApp()
        val menu = app.currentScreen() as MainMenuActivity
        // Sound starts active and the music service's player starts playing. Both settle after
        // start, so they are awaited before the toggle is pressed.
        assertTrue(waitUntil { menu.getViewModel().uiState.value.soundActive })
        assertTrue(waitUntil { musicService.mediaPlayer!!.isPlaying })
        app.click(R.id.button_sound)
        assertTrue(waitUntil { !menu.getViewModel().uiState.value.soundActive })
        assertTrue(waitUntil { !musicService.mediaPlayer!!.isPlaying })
    }

    /**
     * Rate asks Play's review library (the real one) for a review flow; with no Play Store on the
     * machine the library refuses, so no flow is launched and the menu stays.
     */
    @Test
    fun rateAsksPlaysReviewLibraryForAReview() {
        val app = startApp()
        app.click(R.id.button_rate)
        // The library logs its request under the PlayCore tag with the package name, which is how
        // the test sees that the request was made.
        assertTrue(ShadowLog.getLogsForTag("PlayCore").any { "requestInAppReview (${app.packageName})" in it.msg })
        assertEquals(R.id.mainMenuActivity, app.navController().currentDestination?.id)
    }
}
