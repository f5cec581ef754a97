// androidx.core.os.BuildCompat under an obfuscated name: c() is isAtLeastT, handed on to the SDK level.
package n0;

import android.os.Build;

public final class a_2 {
    private a_2() {
    }

    /** Whether the device runs Android 13 (API 33) or later. */
    public static boolean c() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
