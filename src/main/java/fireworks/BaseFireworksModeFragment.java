package fireworks;


import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.example.painting.activities.drawingmodes.fireworksmode.FireworksModeActivity;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import fireworksmode.FireworksModeInjector;

/**
 * Hilt-style parent of FireworksModeActivity, as HiltObreNorFragment is of ObreNorActivity: the
 * fragment component injects it once, on its first attach, and builds its view models.
 */
public abstract class BaseFireworksModeFragment extends Fragment implements GeneratedComponentManager<Object> {

    public final Object componentLock = new Object();
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper contextWrapper;
    public boolean contextReady;
    public boolean injected = false;

    public BaseFireworksModeFragment() {
        super();
    }

    public BaseFireworksModeFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override public final Context getContext() {
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @SuppressWarnings("deprecation")
    @Override public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
    }

    @Override public final void onAttach(Context context) {
        super.onAttach(context);
        inject();
    }

    private void inject() {
        ensureContextWrapper();
        // Both onAttach overloads can run for one attach; the flag injects only once.
        if (!injected) {
            injected = true;
            ((FireworksModeInjector) generatedComponent()).inject((FireworksModeActivity) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
