package dropdown;

import com.example.painting.activities.MainActivity;

/**
 * Implemented by the activity component; MainActivity casts its component to this once, before
 * its first onCreate.
 */
public interface MainActivityInjector {
    void inject(MainActivity mainActivity);
}
