/*
 * Builder that creates an ActivityComponentImpl. activity(...) stores the activity and returns
 * this builder, then build() makes a new component over the stored retained and singleton
 * components.
 */
package app.injection;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public final class ActivityHolder implements ActivityComponentBuilder {
  public Activity activity;

  public final ActivityRetainedComponentImpl retainedComponent;

  public final SingletonComponentImpl singletonComponent;

  public ActivityHolder(
      ActivityRetainedComponentImpl retainedComponent, SingletonComponentImpl singletonComponent) {
    this.retainedComponent = retainedComponent;
    this.singletonComponent = singletonComponent;
  }

  @Override
  public ActivityHolder activity(Activity activity) {
    this.activity = activity;
    return this;
  }

  @Override
  public ActivityComponentImpl build() {
    // If activity(...) was never called, the component receives null, and its Crossp and
    // NotificationScheduler are built from null.
    return new ActivityComponentImpl(retainedComponent, singletonComponent, activity);
  }
}
