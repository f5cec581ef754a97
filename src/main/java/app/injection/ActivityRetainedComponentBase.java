/*
 * Declares the retained component as an abstract class. It is also the ApplicationInjector that
 * HiltBaseApplication calls, and it carries Hilt's entry points for the fragment context flag and
 * the retained-component builder.
 */
package app.injection;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityRetainedComponentBase implements ApplicationInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {}
