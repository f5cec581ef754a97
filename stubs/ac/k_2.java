// Kotlin's kotlin.jvm.internal.Intrinsics under an obfuscated name: each member hands on to the real one.
package ac;

import kotlin.jvm.internal.Intrinsics;

public final class k_2 {
    private k_2() {
    }

    /** checkNotNull: throws if value is null. */
    public static void b(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** checkNotNullExpressionValue: throws naming the expression if value is null. */
    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** checkNotNullParameter: throws naming the parameter if value is null. */
    public static void e(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** throwUninitializedPropertyAccessException: always throws. */
    public static void k(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
