package app.paintmode.ui;

import utils.NumberUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.example.painting.activities.drawingmodes.paintmode.PaintModeActivity;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import contextcheck.ContextReadyChecker;
import viewmodelfactory.ViewModelFactoryProvider;
import componentholder.GeneratedComponentHolder;

/**
 * Injection casts this to PaintModeActivity, so any other subclass fails with a ClassCastException
 * on its first attach.
 */
public abstract class BaseHiltFragment extends Fragment implements GeneratedComponentHolder {
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BaseHiltFragment() {
        super();
    }

    public BaseHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean hasHiltContext;

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            hasHiltContext = ContextReadyChecker.isReady(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach this returns null unless the context was already found ready, so no
        // wrapper is ever built around a null base context.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryProvider.forFragment(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field means a fully built manager is seen, and the
        // lock keeps it to one manager per fragment.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
        // A repeat attach must come from the same activity, or the existing wrapper would still
        // point at the old one.
        NumberUtils.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        initContextWrapper();
        // Dependencies are injected only on the first attach
        if (!injected) {
            injected = true;
            ((PaintModeInjector) generatedComponent()).inject((PaintModeActivity) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // The shared flag keeps injection to once, even when both onAttach overloads run for the
        // same attach.
        if (!injected) {
            injected = true;
            ((PaintModeInjector) generatedComponent()).inject((PaintModeActivity) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get a fresh wrapper tied to it on every call.
        return baseInflater.cloneInContext(
                new ViewComponentManager.FragmentContextWrapper(baseInflater, this));
    }
}
