package app.injection;

import generated.GeneratedComponent;

import retained.RetainedComponent;

/**
 * Groups the application-level interfaces that SingletonComponentImpl must implement.
 */
public abstract class SingletonComponentBase implements RetainedComponent,
        dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3, GeneratedComponent {}
