/*
 * Application base that owns the root object graph. componentManager creates an
 * ActivityRetainedComponentImpl over this application when generatedComponent() is first called.
 * onCreate() injects through that component once, before the platform's own onCreate runs.
 */
package app.injection;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltBaseApplication extends Application implements GeneratedComponentManager<Object> {
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return new ActivityRetainedComponentImpl(new ApplicationContextModule(HiltBaseApplication.this));
        }
      });
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public final void onCreate() {
    // The injected flag limits injection to one run, even if onCreate() is entered again.
    if (!injected) {
      injected = true;
      ApplicationInjector injector = (ApplicationInjector) generatedComponent();
      injector.inject();
    }
    super.onCreate();
  }
}
