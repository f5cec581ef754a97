/*
 * Builder that Hilt's view model factory uses to make a ViewModelComponentImpl. The setters store
 * their values and return this builder, and build() passes the retained and singleton components
 * along with the stored SavedStateHandle.
 */
package app.injection;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public final class ComponentFactory implements ViewModelComponentBuilder {
  public final ActivityRetainedComponentImpl retainedComponent;

  public final SingletonComponentImpl singletonComponent;

  public SavedStateHandle savedStateHandle;

  public ViewModelLifecycle viewModelLifecycle;

  public ComponentFactory(
      ActivityRetainedComponentImpl retainedComponent,
      SingletonComponentImpl singletonComponent) {
    this.retainedComponent = retainedComponent;
    this.singletonComponent = singletonComponent;
  }

  @Override
  public ComponentFactory savedStateHandle(SavedStateHandle handle) {
    this.savedStateHandle = handle;
    return this;
  }

  @Override
  public ComponentFactory viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
    this.viewModelLifecycle = viewModelLifecycle;
    return this;
  }

  @Override
  public ViewModelComponentImpl build() {
    // A handle not set before build() reaches the view models as null.
    return new ViewModelComponentImpl(retainedComponent, singletonComponent, savedStateHandle);
  }
}
