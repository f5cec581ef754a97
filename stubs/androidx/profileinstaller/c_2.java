// androidx.profileinstaller.ProfileInstaller under an obfuscated name: b hands on to the real profile
// writer, a is a diagnostics callback that ignores what it is told.
package androidx.profileinstaller;

import android.content.Context;

import java.util.concurrent.Executor;

public final class c_2 {
    public static final ProfileInstaller.DiagnosticsCallback a = new ProfileInstaller.DiagnosticsCallback() {
        @Override
        public void onDiagnosticReceived(int code, Object data) {
        }

        @Override
        public void onResultReceived(int code, Object data) {
        }
    };

    private c_2() {
    }

    public static void b(Context context, Executor executor, ProfileInstaller.DiagnosticsCallback diagnostics,
            boolean forceWriteProfile) {
        ProfileInstaller.writeProfile(context, executor, diagnostics, forceWriteProfile);
    }
}
