/*
 * Base fragment that builds a Hilt component for itself and injects into ObreNorActivity once it
 * is attached. ensureContextWrapper wraps the base context the first time a context exists, and
 * getContext returns that wrapper. generatedComponent creates its FragmentComponentManager lazily
 * under a lock. Both onAttach overloads share the injected flag, so injection happens once per
 * instance, and onGetLayoutInflater clones the inflater onto a Hilt wrapper context.
 */
package app.obrenor.ui;


import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.example.painting.activities.drawingmodes.obrenor.ObreNorActivity;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/** Hilt-specific parent class of the Fragment for use with Hilt Fragments. You should not extend this class directly. */
public abstract class HiltObreNorFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Lock used only by generatedComponent's double-checked creation of componentManager.
     */
    public final Object componentLock = new Object();
    /**
     * volatile so a thread that sees the field non-null outside the lock also sees a fully
     * constructed manager.
     */
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper contextWrapper;
    public boolean contextReady;


    /**
     * Callers reach this only with a non-null base context or an existing wrapper, since
     * getContext returns early otherwise and onAttach runs it after super.onAttach.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // When this is true, getContext keeps returning the cached wrapper even after
            // super.getContext() becomes null.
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

    /**
     * Double-checked locking: the second null test inside the lock stops two threads from each
     * creating a manager.
     */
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

    /**
     * Hands the superclass factory to DefaultViewModelFactories and returns the factory it builds
     * for this fragment.
     */
    @Override public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Never reset, so an instance is injected at most once even if it is attached again.
     */
    public boolean injected = false;

    // Use onAttach(Context) for not-deprecated use-cases.
    @SuppressWarnings("deprecation")
    @Override public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapper is built once and kept, so a second attach is allowed only when the wrapper
        // still belongs to this same activity.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // This requires the generated component to implement ObreNorInjector and the
            // concrete subclass to be ObreNorActivity. Otherwise the casts throw.
            ObreNorInjector injector = (ObreNorInjector) generatedComponent();
            // Since this may overlap with onAttach(Context), only inject if this is the first-onAttach.
            injector.inject((ObreNorActivity) this);
        }
    }

    @Override public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ObreNorInjector injector = (ObreNorInjector) generatedComponent();
            // Since this may overlap with onAttach(Activity), only inject if this is the first-onAttach.
            injector.inject((ObreNorActivity) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone inflates views with a context that createContextWrapper builds from the
        // inflater and this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public HiltObreNorFragment() {
        super();
    }

    /**
     * Forwards the layout id to Fragment(int), which inflates that layout as the fragment's view.
     */
    public HiltObreNorFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
}
