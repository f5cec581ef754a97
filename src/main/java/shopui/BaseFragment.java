package shopui;

import app.injection.HiltFragment;
import com.example.painting.activities.shop.ShopFragment;
import shop.ShopInjector;

/**
 * Hilt-style base of ShopFragment: builds the fragment component from the host activity, injects it
 * on the first attach, and makes view models through the component's factory.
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
        ((ShopInjector) component).inject((ShopFragment) this);
    }
}
