package gallery;

import app.injection.HiltFragment;
import com.example.painting.activities.gallerypicture.GalleryPictureActivity;
import gallerypicture.GalleryPictureInjector;

/**
 * Fragment base that lazily builds its component and injects once on attach. It casts itself to
 * GalleryPictureActivity, so that must be the concrete subclass.
 */
public abstract class BaseFragment extends HiltFragment {
    /**
     * Event codes the screen's click listeners send to GalleryPictureViewModel.handleUserEvent; 1
     * is the idle value.
     */
    public static final class Action {
        public static final int CLOSE_SCREEN = 2;
        public static final int DELETE_PICTURE = 3;
        public static final int SHARE_PICTURE = 4;
    }

    public BaseFragment() {
        super();
    }

    public BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    protected final void inject(Object component) {
        ((GalleryPictureInjector) component).inject((GalleryPictureActivity) this);
    }
}
