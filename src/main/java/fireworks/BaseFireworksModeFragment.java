package fireworks;

import app.injection.HiltFragment;
import com.example.painting.activities.drawingmodes.fireworksmode.FireworksModeActivity;
import fireworksmode.FireworksModeInjector;

/**
 * Hilt-style parent of FireworksModeActivity, as HiltObreNorFragment is of ObreNorActivity: the
 * fragment component injects it once, on its first attach, and builds its view models.
 */
public abstract class BaseFireworksModeFragment extends HiltFragment {
    public BaseFireworksModeFragment() {
        super();
    }

    public BaseFireworksModeFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    protected final void inject(Object component) {
        ((FireworksModeInjector) component).inject((FireworksModeActivity) this);
    }
}
