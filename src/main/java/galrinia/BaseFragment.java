package galrinia;

import app.injection.HiltFragment;

/**
 * Hilt-style base of GalriNiaFragment: builds the fragment component from the host activity, calls
 * its injector on the first attach (the page has no fields to fill), and makes view models through
 * the component's factory.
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
        ((GalriNiaInjector) component).inject();
    }
}
