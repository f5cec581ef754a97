package app.injection;

import android.app.Application;

import com.example.painting.PaintingApplication;

import generated.GeneratedComponentHolder;

public abstract class HiltBaseApplication extends Application implements GeneratedComponentHolder {
  public final dagger.hilt.android.internal.managers.d_2 componentManager =
      new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {});
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager.n();
  }

  @Override
  public final void onCreate() {
    // The flag makes injection run once even if onCreate is entered again. Injection runs before
    // super.onCreate().
    if (!injected) {
      injected = true;
      ApplicationInjector injector = (ApplicationInjector) generatedComponent();
      PaintingApplication application = (PaintingApplication) this;
      injector.inject();
    }
    super.onCreate();
  }
}
