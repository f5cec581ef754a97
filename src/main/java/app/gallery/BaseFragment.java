package app.gallery;

import app.injection.HiltFragment;
import com.example.painting.activities.gallery.GalleryActivity;
import gallery.GalleryInjector;

/**
 * Fragment base that lazily builds its component and injects once on attach. It casts itself to
 * GalleryActivity, so that must be the concrete subclass.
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
        ((GalleryInjector) component).inject((GalleryActivity) this);
    }
}
