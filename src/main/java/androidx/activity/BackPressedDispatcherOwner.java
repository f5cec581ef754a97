package androidx.activity;

/**
 * Gives access to an OnBackPressedDispatcher through m().
 */
public interface BackPressedDispatcherOwner extends androidx.lifecycle.LifecycleOwner {
    OnBackPressedDispatcher m();
}
