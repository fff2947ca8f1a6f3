/*
 * Stands in for the Kotlin intrinsics (obfuscated os0): L reports a lateinit property read before
 * it was set (Intrinsics.throwUninitializedPropertyAccessException).
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class os0 {
    public static void L(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
