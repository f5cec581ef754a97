package app.injection;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

/**
 * Builds the component that lives as long as an activity's retained state, over the application
 * component.
 */
public final class RetainedComponentBuilder implements ActivityRetainedComponentBuilder {
  public final ActivityRetainedComponentImpl retainedComponent;

  public RetainedComponentBuilder(ActivityRetainedComponentImpl retainedComponent) {
    this.retainedComponent = retainedComponent;
  }

  @Override
  public SingletonComponentImpl build() {
    return new SingletonComponentImpl(retainedComponent);
  }
}
