@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation

import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.FragmentNavigator

// Internals of navigation 2.7.7's FragmentNavigator that the copied listeners read, reached as its
// own module does.

/** The fragment tags of the navigator's pending operations. */
internal fun FragmentNavigator.pendingFragmentTags(): List<String> = pendingOps.map { it.first }

/**
 * The navigator's observer of the entry's fragment view. The navigator keeps its factory private,
 * so it is read from its field.
 */
internal fun FragmentNavigator.fragmentViewObserver(entry: NavBackStackEntry): LifecycleEventObserver {
    val field = FragmentNavigator::class.java.getDeclaredField("fragmentViewObserver")
    field.isAccessible = true
    @Suppress("UNCHECKED_CAST")
    val factory = field.get(this) as (NavBackStackEntry) -> LifecycleEventObserver
    return factory(entry)
}
