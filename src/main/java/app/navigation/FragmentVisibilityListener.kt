package app.navigation

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.FragmentNavigator

// Attaches the navigator's observer to the fragment's view lifecycle once it has been created
internal class FragmentVisibilityListener(
    private val fragmentNavigator: FragmentNavigator,
    private val fragment: Fragment,
    private val backStackEntry: NavBackStackEntry
) : (LifecycleOwner?) -> Unit {
    override fun invoke(lifecycleOwner: LifecycleOwner?) {
        // Nothing is attached when the owner is null or the fragment's tag is already in pendingFragmentTags().
        if (lifecycleOwner != null && !fragmentNavigator.pendingFragmentTags().contains(fragment.tag)) {
            val lifecycle = fragment.viewLifecycleOwner.lifecycle
            // The observer is added only once the view lifecycle has reached CREATED.
            if (lifecycle.currentState >= Lifecycle.State.CREATED) {
                lifecycle.addObserver(fragmentNavigator.fragmentViewObserver(backStackEntry))
            }
        }
    }
}
