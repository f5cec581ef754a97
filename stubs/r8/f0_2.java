// Stand-in for an internal of Firebase Cloud Messaging (its intent-handling service) under an obfuscated
// name; only the members the app's code calls.
package r8;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public class f0_2 {
    /** An intent being handled, and the task that completes when it is done. */
    public static class a_2 {
        public final Intent a;
        public final TaskCompletionSource<Void> b = new TaskCompletionSource<>();

        public a_2(Intent intent) {
            this.a = intent;
        }
    }
}
