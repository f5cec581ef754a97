/*
 * Single-method hook that HiltBaseApplication.onCreate() calls once to inject the application.
 */
package app.injection;

public interface ApplicationInjector {
    void inject();
}
