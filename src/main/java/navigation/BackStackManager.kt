/*
 * Keeps a navigation back stack and the set of entries whose transitions are still running, each
 * in a MutableStateFlow exposed read-only. Subclasses build the entries. push appends an entry and
 * popBackStack truncates the stack, and each first clears the affected entries from the transition
 * set. Stack writes run under one lock, while transition-set updates do not take it.
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

abstract class BackStackManager {
    /**
     * Fair, so waiting threads get the lock in arrival order; it guards each write to
     * backStackFlow in this class.
     */
    val lock = ReentrantLock(true)
    val backStackFlow = MutableStateFlow<List<NavBackStackEntry>>(emptyList())
    val transitionsInProgress = MutableStateFlow<Set<NavBackStackEntry>>(emptySet())
    var isNavigating = false
    val backStack: StateFlow<List<NavBackStackEntry>> = backStackFlow.asStateFlow()
    val transitionsInProgressFlow = transitionsInProgress.asStateFlow()

    abstract fun createBackStackEntry(
        destination: NavDestination,
        arguments: Bundle?
    ): NavBackStackEntry?

    /**
     * Add to back stack. This method don't change transitionsInProgress
     */
    open fun addToBackStack(backStackEntry: NavBackStackEntry) {
        lock.withLock {
            backStackFlow.update { it + backStackEntry }

        }
    }

    fun push(entry: NavBackStackEntry) {
        // Identity checks: an entry already on the stack with a running transition is not pushed
        // again.
        if (transitionsInProgress.value.any { it === entry } &&
            backStack.value.any { it === entry }
        ) return
        // The old top and the new entry are both removed from the transition set before the
        // append.
        backStack.value.lastOrNull()?.let { previous ->
            transitionsInProgress.update { it - previous }
        }

        transitionsInProgress.update { it - entry }

        addToBackStack(entry)
    }

    open fun popBackStack(popUpTo: NavBackStackEntry, inclusive: Boolean) {
        // Skips a pop whose target is mid-transition but no longer on the stack.
        if (transitionsInProgress.value.any { it === popUpTo } &&
            backStack.value.none { it === popUpTo }
        ) return

        transitionsInProgress.update { it - popUpTo }

        // The entry just below popUpTo is cleared from the transition set as well.
        findPreviousScreen(popUpTo)?.let { previous ->
            transitionsInProgress.update { it - previous }
        }

        popEntriesAbove(popUpTo, inclusive)
    }
    /**
     * Find the last entry before popUpTo
     */
    private fun findPreviousScreen(popUpTo: NavBackStackEntry): NavBackStackEntry? {
        // Compares last positions: in [A, B, C] with popUpTo C this gives B; if popUpTo is absent,
        // its index is -1 and the result is null.
        return backStack.value.lastOrNull { current ->
            current != popUpTo && backStack.value.lastIndexOf(current) < backStack.value.lastIndexOf(popUpTo)
        }
    }
    /**
     * Removes every entry above popUpTo from the back stack, and popUpTo itself when inclusive.
     */
    open fun popEntriesAbove(popUpTo: NavBackStackEntry, inclusive: Boolean) {
        lock.withLock {
            // Keeps only entries below the first match. For example, [A, B, C] popped to B gives
            // [A]; with no match, every entry is kept.
            // Not inclusive, the match stays too: [A, B].
            val newStack = buildList {
                for (entry in backStackFlow.value) {
                    // Matches by equals, while the guards in push and popBackStack match by
                    // identity.
                    if (entry == popUpTo) {
                        if (!inclusive) add(entry)
                        break
                    }
                    add(entry)
                }
            }
            backStackFlow.value = newStack
        }

    }

    fun replaceEntry(entry: NavBackStackEntry) {
        lock.withLock {
            val newStack = backStackFlow.value.toMutableList().apply {
                // Replaces the last entry with the same id on a copy; with no match the index is
                // -1 and the assignment throws.
                val index = indexOfLast { it.id == entry.id }
                this[index] = entry
            }
            backStackFlow.value = newStack
        }
    }

    /**
     * Mark transitions as complete.
     */
    open fun markTransitionComplete(entry: NavBackStackEntry) {
        // Assigns a new set without the entry; if the entry is absent, the contents stay the same.
        transitionsInProgress.value = transitionsInProgress.value.toMutableSet().apply {
            remove(entry)
        }
    }

    open fun removeFromTransitions(entry: NavBackStackEntry) {
        transitionsInProgress.update { it - entry }
    }
}
