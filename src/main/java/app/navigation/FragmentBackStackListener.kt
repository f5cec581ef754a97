/*
 * Keeps the navigator state in step with fragment back stack changes. When a pop starts, the
 * matching entry is marked as transitioning. When a change commits, the entry is looked up by
 * fragment tag and given its ViewModel clearing hook, and on a finished pop it is popped from the
 * state. The file-level suppression lets the code reach members whose visibility would otherwise
 * block these calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavigatorState
import androidx.navigation.fragment.FragmentNavigator

internal class FragmentBackStackListener(
    private val state: NavigatorState,
    private val fragmentNavigator: FragmentNavigator
) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChangeCommitted(fragment: Fragment, isPop: Boolean) {
        // Entries still in transitionsInProgress count as well, and findLast takes the latest
        // entry whose id equals the tag.
        val activeTransitions = state.backStack.value + state.transitionsInProgress.value
        val entry = activeTransitions.findLast { it.id == fragment.tag }
        // Only additions must match an entry; a pop of an unknown fragment passes without error.
        if (!isPop && entry == null) {
            throw IllegalArgumentException(
                "The fragment " +
                "$fragment is unknown to the FragmentNavigator. Please use the " +
                "navigate() function to add fragments to the FragmentNavigator managed FragmentManager."
            )
        }
        if (entry != null) {
            fragmentNavigator.attachClearViewModel(fragment, entry, state)

            // on pop of a fragment that is being removed, once pendingFragmentTags() is empty,
            // the entry is popped from the navigator state
            if (
                isPop &&
                fragmentNavigator.pendingFragmentTags().isEmpty() &&
                fragment.isRemoving
            ) {
                // The false argument means the popped entry's state is not saved.
                state.popWithTransition(entry, false)
            }
        }
    }

    override fun onBackStackChangeStarted(fragment: Fragment, isPop: Boolean) {
        if (isPop) {
            val entry = state.backStack.value.findLast { it.id == fragment.tag }
            if (entry != null) {
                state.prepareForTransition(entry)
            }
        }
    }

    override fun onBackStackChanged() {}
}
