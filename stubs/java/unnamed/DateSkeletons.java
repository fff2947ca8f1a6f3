/*
 * Stands in for the date-format helper: formatWithSkeleton formats a UTC time for a skeleton in the
 * platform's best pattern for the locale, keeping each formatter in the caller's cache.
 */
package unnamed;

import android.text.format.DateFormat;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;

public final class DateSkeletons {
    public static String formatWithSkeleton(Long utcTimeMillis, String skeleton, Locale locale, Map cache) {
        // One entry per skeleton and locale, so a locale change builds a new formatter.
        final String key = skeleton + "|" + locale.toLanguageTag();
        DateTimeFormatter formatter = (DateTimeFormatter) cache.get(key);
        if (formatter == null) {
            formatter = DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(locale, skeleton), locale);
            cache.put(key, formatter);
        }
        // The time is a UTC day start, so the date is read in UTC.
        return Instant.ofEpochMilli(utcTimeMillis.longValue()).atZone(ZoneOffset.UTC).toLocalDate().format(formatter);
    }
}
