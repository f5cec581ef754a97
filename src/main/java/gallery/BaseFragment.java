package gallery;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.example.painting.activities.gallerypicture.GalleryPictureActivity;

import gallerypicture.GalleryPictureInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Fragment base that lazily builds its component and injects once on attach. It casts itself to
 * GalleryPictureActivity, so that must be the concrete subclass.
 */
public abstract class BaseFragment extends Fragment implements GeneratedComponentManager<Object> {
    public volatile FragmentComponentManager componentManager;
    public boolean contextReady;
    public boolean injected = false;
    public ContextWrapper contextWrapper;
    public final Object componentLock = new Object();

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
    }

    public BaseFragment(final int contentLayoutId) {
        super(contentLayoutId);
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // The wrapper is built only once. contextReady records whether the host context was
            // ready at that moment.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only while detached and before a ready context was seen; otherwise it
        // returns the wrapped context.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        this.ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. componentManager is volatile, so the unlocked read sees a fully
        // built manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        // Both onAttach overloads can run during one attach; the flag keeps injection to a single
        // call.
        if (!this.injected) {
            this.injected = true;
            ((GalleryPictureInjector) this.generatedComponent()).inject((GalleryPictureActivity) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a context wrapper tied to this fragment.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper contextWrapper = this.contextWrapper;
        // A repeated attach must use the same activity as the existing wrapper.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((GalleryPictureInjector) this.generatedComponent()).inject((GalleryPictureActivity) this);
        }
    }
}
