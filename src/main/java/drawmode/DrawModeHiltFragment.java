package drawmode;

import app.injection.HiltFragment;
import com.example.painting.activities.drawingmodes.drawmode.DrawModeActivity;

/**
 * Hilt base of DrawModeActivity: builds its fragment component and injects the screen through
 * DrawModeInjector on the first attach.
 */
public abstract class DrawModeHiltFragment extends HiltFragment {
    public DrawModeHiltFragment() {
        super();
    }

    public DrawModeHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    protected final void inject(Object component) {
        ((DrawModeInjector) component).inject((DrawModeActivity) this);
    }
}
