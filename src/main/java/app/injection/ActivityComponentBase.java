package app.injection;

import dropdown.DropdownInjector;

import generated.GeneratedComponent;

import viewmodel.ViewModelFactoryProvider;

/**
 * Groups the activity-level interfaces that ActivityComponentImpl must implement.
 */
public abstract class ActivityComponentBase implements DropdownInjector, ViewModelFactoryProvider.FactoryComponent,
        dagger.hilt.android.internal.managers.f_2.a_2, GeneratedComponent {}
