/*
 * Opens fireworks mode from the main menu. It checks that the roller and cloud trigger the star
 * and rain animations, that a drawn path launches the chosen firework with its sounds until it is
 * gone, that the multi-colour firework picks a single-colour option, that the gallery button saves
 * and then opens the gallery, and that back returns to the main menu. `stroke` drags in raw field
 * pixels from (60, 300) up to (200, 100). `fireworks` keeps only the firework objects of the
 * painting field's state. `played` asks Robolectric's SoundPool shadow whether a raw resource was
 * played.
 */
package com.example.painting.activities.drawingmodes.fireworksmode

import com.example.painting.pauseAndResumeReleasesTheEarlierSoundPlayerOf
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.MainActivity
import com.example.painting.click
import com.example.painting.clickView
import com.example.painting.currentScreen
import com.example.painting.drag
import com.example.painting.navController
import com.example.painting.startApp
import com.example.painting.waitUntil
import com.example.painting.models.tooloption.ToolFireworkOption
import fireworks.FireworkState
import fireworks.FireworksModePaintingFieldUIState.PaintingFieldFirework
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Fireworks mode reached from the started app. */
@RunWith(RobolectricTestRunner::class)
class FireworksScreenTest {
    private fun openFireworks(): Pair<MainActivity, FireworksModeActivity> {
        val app = startApp()
        app.click(R.id.button_firework)
        // Unlike draw mode, nothing is awaited here; the screen is used as soon as it is current.
        return app to app.currentScreen() as FireworksModeActivity
    }

    @Test
    fun aResumeWithoutStopReleasesTheEarlierSoundPlayer() {
        val (_, screen) = openFireworks()
        assertTrue(pauseAndResumeReleasesTheEarlierSoundPlayerOf(screen))
    }

    private fun FireworksModeActivity.stroke() = drag(binding!!.paintingFieldView, 60f, 300f, 200f, 100f)

    private fun FireworksModeActivity.fireworks() =
        viewModel.paintingFieldStateFlow.value.pictureObjects.filterIsInstance<PaintingFieldFirework>()

    /**
     * Fails with a NullPointerException if the screen has no sound player.
     */
    private fun FireworksModeActivity.played(sound: Int) = shadowOf(soundPlayer!!.soundPool).wasResourcePlayed(sound)

    @Test
    fun theRollerCyclesTheBackgroundAndPlaysTheStarsAndTheCloudClearsAndPlaysTheRain() {
        val (app, screen) = openFireworks()
        val field = screen.viewModel.paintingFieldStateFlow
        screen.stroke()
        val stars = screen.binding!!.starsAnimationView
        val rain = screen.binding!!.rainAnimationView
        // Before the roller or cloud is pressed, neither animation has any particles, even after a
        // stroke.
        assertTrue(stars.activeStars.isEmpty() && rain.activeRains.isEmpty())
        app.click(R.id.top_panel_button_paint_roller)
        assertEquals(1, field.value.selectedBackgroundColorOptionIndex)
        // The roller both moves the background to index 1 and fills the star view up to its full
        // `starCount`.
        assertEquals(stars.starCount, stars.activeStars.size)
        app.click(R.id.top_panel_button_cloud)
        assertTrue(field.value.pictureObjects.isEmpty())
        // The cloud empties the field and fills the rain view up to `rainCount`.
        assertEquals(rain.rainCount, rain.activeRains.size)
    }

    @Test
    fun aDrawnPathLaunchesTheChosenFireworkThatFliesExplodesWithItsSoundsAndIsGone() {
        val (_, screen) = openFireworks()
        clickView(screen.requireView().findViewById(R.id.fireworks_mode_fireworks_selection_view_pager_item_button_firework_red))
        // The red tool is read after the click, so its selected option is the one the firework
        // should carry.
        val red = screen.viewModel.fireworksSelectionPanelStateFlow.value.tools.single { it.id == "red_firework" }

        screen.stroke()

        val firework = screen.fireworks().single()
        assertEquals(red.getSelectedOption(), firework.toolOption)
        // Once the drag ends, the firework has already left the DRAWN state, and its launch sound
        // has played.
        assertTrue(firework.state != FireworkState.DRAWN)
        assertTrue(screen.played(R.raw.fireworks_mode_fire_animation_sound))
        // `singleOrNull` is null while the firework list is not exactly one, and the wait keeps
        // polling in that case.
        assertTrue(waitUntil { screen.fireworks().singleOrNull()?.state == FireworkState.EXPLODING })
        assertTrue(waitUntil { screen.played(R.raw.fireworks_mode_explosion_animation_sound) })
        // After exploding, the firework is removed from the field entirely.
        assertTrue(waitUntil { screen.fireworks().isEmpty() })
    }

    @Test
    fun theMultiColourFireworkTakesOneOfTheColourOptions() {
        val (_, screen) = openFireworks()
        val tools = screen.viewModel.fireworksSelectionPanelStateFlow.value.tools
        // The multi-colour firework is the tool selected when the screen opens, so no click is
        // needed.
        assertTrue(tools.single { it.id == "multi_color_firework" }.selected)

        screen.stroke()

        // Pools the options of every tool of type 3. The launched firework's option must equal one
        // of them.
        val singleColours = tools.filter { it.type == 3 }.flatMap { it.options!! }
        assertTrue((screen.fireworks().single().toolOption as ToolFireworkOption) in singleColours)
    }

    @Test
    fun theGalleryButtonSavesAPictureThenOpensTheGallery() {
        val (app, screen) = openFireworks()
        screen.stroke()

        app.click(R.id.top_panel_button_gallery)
        assertTrue(waitUntil { screen.viewModel.drawingModeStateFlow.value.pictureSaveState == 3 })
        // A missing folder makes listFiles null, which counts as zero files.
        assertEquals(1, File(screen.requireContext().filesDir, "pictures").listFiles()?.size ?: 0)

        app.click(R.id.top_panel_button_gallery)
        assertTrue(waitUntil { app.navController().currentDestination!!.id == R.id.galleryActivity })
    }

    @Test
    fun backReturnsToTheMainMenu() {
        val (app, _) = openFireworks()
        app.click(R.id.top_panel_button_back)
        assertTrue(waitUntil { app.navController().currentDestination!!.id == R.id.mainMenuActivity })
    }
}
