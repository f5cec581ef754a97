// Stand-in for a class of the IronSource ad SDK (no registry serves it); only the members the app's code
// calls.
package com.ironsource.environment.thread;

public final class IronSourceThreadManager {
    public static final IronSourceThreadManager INSTANCE = new IronSourceThreadManager();

    private IronSourceThreadManager() {
    }
}
