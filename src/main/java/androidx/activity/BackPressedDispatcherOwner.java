package androidx.activity;

/**
 * Gives access to an OnBackPressedDispatcher through getOnBackPressedDispatcher().
 */
public interface BackPressedDispatcherOwner extends androidx.lifecycle.LifecycleOwner {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
