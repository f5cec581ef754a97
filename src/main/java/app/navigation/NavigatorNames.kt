@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavigatorState
import androidx.navigation.fragment.FragmentNavigator

// The names the copied FragmentNavigator listeners give members of navigation 2.7.7 and lifecycle,
// joined to the real members; the navigator's internal ones are reached as its own module does.

internal fun FragmentNavigator.k(fragment: Fragment, entry: NavBackStackEntry, state: NavigatorState) =
    attachClearViewModel(fragment, entry, state)

/** The fragment tags of the navigator's pending operations. */
internal fun FragmentNavigator.m(): List<String> = pendingOps.map { it.first }

/**
 * The navigator's observer of the entry's fragment view. The navigator keeps its factory private,
 * so it is read from its field.
 */
internal fun FragmentNavigator.h(entry: NavBackStackEntry): LifecycleEventObserver {
    val field = FragmentNavigator::class.java.getDeclaredField("fragmentViewObserver")
    field.isAccessible = true
    @Suppress("UNCHECKED_CAST")
    val factory = field.get(this) as (NavBackStackEntry) -> LifecycleEventObserver
    return factory(entry)
}

internal fun NavigatorState.e(popUpTo: NavBackStackEntry, saveState: Boolean) = popWithTransition(popUpTo, saveState)

internal fun NavigatorState.f(entry: NavBackStackEntry) = prepareForTransition(entry)

internal fun Lifecycle.a(observer: LifecycleObserver) = addObserver(observer)
