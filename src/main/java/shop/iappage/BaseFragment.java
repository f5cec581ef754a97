package shop.iappage;

import app.injection.HiltFragment;
import iappage.IAPPageInjector;

/**
 * Hilt-style base of IAPPageFragment: builds the fragment component from the host activity, injects it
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
        ((IAPPageInjector) component).inject((IAPPageFragment) this);
    }
}
