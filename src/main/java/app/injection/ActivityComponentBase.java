/*
 * Declares the activity-level component type as an abstract class. It joins the MainActivity
 * injector with Hilt's entry points for activity view model factories and fragment component
 * builders, and ActivityComponentImpl supplies the bodies.
 */
package app.injection;

import dropdown.MainActivityInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityComponentBase implements MainActivityInjector, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, ActivityComponent, GeneratedComponent {}
