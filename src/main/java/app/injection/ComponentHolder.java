package app.injection;

/**
 * Bundles the retained, singleton and activity components of one activity so that code holding it
 * can reach any of them.
 */
public final class ComponentHolder {
    public final ActivityRetainedComponentImpl retainedComponent;

    public final SingletonComponentImpl singletonComponent;

    public final ActivityComponentImpl activityComponent;

    public ComponentHolder(
            ActivityRetainedComponentImpl retainedComponent,
            SingletonComponentImpl singletonComponent,
            ActivityComponentImpl activityComponent) {
        this.retainedComponent = retainedComponent;
        this.singletonComponent = singletonComponent;
        this.activityComponent = activityComponent;
    }
}
