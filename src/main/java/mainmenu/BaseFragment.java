package mainmenu;

import app.injection.HiltFragment;
import com.example.painting.activities.mainmenu.MainMenuActivity;

/**
 * The main menu's Hilt fragment base: injects MainMenuActivity through MainMenuInjector on the
 * first attach and gives its view models the Hilt factory.
 */
public abstract class BaseFragment extends HiltFragment {
    public BaseFragment() {
        super();
    }

    public BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    protected final void inject(Object component) {
        ((MainMenuInjector) component).inject((MainMenuActivity) this);
    }
}
