/*
 * Builder for the fragment-level component. fragment(...) records the fragment and returns this
 * builder, and build() makes a new ActivityInjector over the three parent components on every
 * call.
 */
package app.injection;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

public final class ComponentHolder implements FragmentComponentBuilder {
    public final ActivityRetainedComponentImpl retainedComponent;

    public final SingletonComponentImpl singletonComponent;

    public final ActivityComponentImpl activityComponent;

    /**
     * Set by fragment(...); it is null until then.
     */
    public Fragment fragment;

    public ComponentHolder(
            ActivityRetainedComponentImpl retainedComponent,
            SingletonComponentImpl singletonComponent,
            ActivityComponentImpl activityComponent) {
        this.retainedComponent = retainedComponent;
        this.singletonComponent = singletonComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public ComponentHolder fragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    @Override
    public ActivityInjector build() {
        return new ActivityInjector(retainedComponent, singletonComponent, activityComponent);
    }
}
