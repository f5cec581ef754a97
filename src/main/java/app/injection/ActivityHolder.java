package app.injection;

import android.app.Activity;

/**
 * Pairs the retained and singleton components; the constructor leaves the activity field unset.
 */
public final class ActivityHolder {
  public Activity activity;

  public final ActivityRetainedComponentImpl retainedComponent;

  public final SingletonComponentImpl singletonComponent;

  public ActivityHolder(
      ActivityRetainedComponentImpl retainedComponent, SingletonComponentImpl singletonComponent) {
    this.retainedComponent = retainedComponent;
    this.singletonComponent = singletonComponent;
  }
}
