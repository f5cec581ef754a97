package app.injection;

import contextfix.ContextFix;

import generated.GeneratedComponent;

/**
 * Groups the retained-level interfaces. ActivityRetainedComponentImpl supplies the flags set and
 * the inject method.
 */
public abstract class ActivityRetainedComponentBase implements ApplicationInjector, ContextFix.FlagsEntryPoint,
        dagger.hilt.android.internal.managers.c_2.a_2, GeneratedComponent {}
