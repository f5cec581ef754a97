package navigation

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BackStackManagerTest {
    private val manager = object : BackStackManager() {
        override fun createBackStackEntry(destination: NavDestination, arguments: Bundle?) =
            NavBackStackEntry.create(RuntimeEnvironment.getApplication(), destination, arguments)
    }

    private fun entry(route: String) = manager.createBackStackEntry(NavDestination("test").apply { this.route = route }, null)!!

    @Test
    fun pushAddsOnTopAndPopRemovesTheEntryAndWhatIsAbove() {
        val menu = entry("menu")
        val gallery = entry("gallery")
        val picture = entry("picture")
        manager.push(menu)
        manager.push(gallery)
        manager.push(picture)
        manager.push(picture.also { manager.transitionsInProgress.value = setOf(it) })
        assertEquals(listOf(menu, gallery, picture), manager.backStack.value)

        manager.transitionsInProgress.value = setOf(gallery, menu)
        manager.popBackStack(gallery, true)
        assertEquals(listOf(menu), manager.backStack.value)
        assertEquals(emptySet<NavBackStackEntry>(), manager.transitionsInProgress.value)
    }
}
