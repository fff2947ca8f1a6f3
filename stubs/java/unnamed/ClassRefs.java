/*
 * Stands in for the standard library's Class-to-KClass mapping (JvmClassMappingKt.getKotlinClass).
 */
package unnamed;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class ClassRefs {
    public static KClass kClassOf(Class cls) {
        return JvmClassMappingKt.getKotlinClass(cls);
    }
}
