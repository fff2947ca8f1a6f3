/*
 * Small shared helpers: the readable form of a time for the view models' log lines, and the value
 * of a composition local.
 */
package unnamed;

import java.time.Instant;

public final class CommonUtils {
    /** An epoch-millisecond time as an ISO instant, or "none". */
    public static String describeTime(Long millis) {
        return millis == null ? "none" : Instant.ofEpochMilli(millis.longValue()).toString();
    }

    public static Object currentValueOf(LocalReader reader, LocalKey key) {
        return reader.consume(key);
    }
}
