package app.injection;

import factories.ViewModelComponentFactory;

/**
 * Carries the retained and singleton components so that view model components can be built from
 * them.
 */
public final class ComponentFactory implements ViewModelComponentFactory {
  public final ActivityRetainedComponentImpl retainedComponent;

  public final SingletonComponentImpl singletonComponent;

  public ComponentFactory(
      ActivityRetainedComponentImpl retainedComponent,
      SingletonComponentImpl singletonComponent) {
    this.retainedComponent = retainedComponent;
    this.singletonComponent = singletonComponent;
  }
}
