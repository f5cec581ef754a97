// Stand-in for an internal of Firebase Crashlytics (the logger that tags events with its origin), which no registry serves
// under this name; only the constructor the app's code calls.
package i;

public class u_2 {
    private final n7.a_2 analyticsConnector;

    public u_2(n7.a_2 analyticsConnector) {
        this.analyticsConnector = analyticsConnector;
    }
}
