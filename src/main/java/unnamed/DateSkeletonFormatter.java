/*
 * Turns a nullable UTC millisecond timestamp into a locale date string via DateSkeletons, passing
 * this instance's cache along; equals and hashCode ignore the cache, so every instance equals
 * every other and shares one constant hash.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Locale;

public final class DateSkeletonFormatter {
    public final LinkedHashMap formatCache = new LinkedHashMap<>();

    public DateSkeletonFormatter() {
    }

    public final String formatDate(final Long utcTimeMillis, final Locale locale, boolean isInputLong) {
        // A null timestamp skips formatting entirely and the method returns null.
        if (utcTimeMillis != null) {
            final String skeleton = isInputLong ? "yMMMMEEEEd" : "yMMMd";
            return DateSkeletons.formatWithSkeleton(utcTimeMillis, skeleton, locale, formatCache);
        }
        return null;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DateSkeletonFormatter)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return 436998964;
    }
}
