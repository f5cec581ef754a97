package androidx.activity;

/**
 * Gives access to an OnBackPressedDispatcher through m().
 */
public interface o_2 extends androidx.lifecycle.LifecycleOwner {
    OnBackPressedDispatcher m();
}
