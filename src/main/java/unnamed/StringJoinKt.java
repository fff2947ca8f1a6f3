/*
 * Joins a list's elements into one string, with separator, prefix, postfix and transform each
 * replaceable by a default chosen through a bit mask, and has two helpers that always throw the
 * named exception with the given message.
 */
package unnamed;

import java.util.List;
import java.util.NoSuchElementException;
import kotlin.jvm.functions.Function1;

public abstract class StringJoinKt {
    // Bits of defaults select the default separator (1), prefix (2), postfix (4) and transform (32).
    public static String joinToString(final List list, final String separatorArg, final Function1 transformArg, final int defaults) {
        final String separator = (defaults & 1) != 0 ? ", " : separatorArg;
        final String prefix = (defaults & 2) != 0 ? "" : "[\n\t";
        final String postfix = (defaults & 4) != 0 ? "" : "\n]";
        final Function1 transform = (defaults & 32) != 0 ? null : transformArg;
        final StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        int count = 0;

        // Example: list ["a", 1, 'c'] with defaults 39 gives "a, 1, c", where the string is
        // appended as is, the number by toString and the character as a char.
        for (Object e : list) {
            // Pre-incrementing count puts the separator before every element except the first.
            if (++count > 1) {
                sb.append(separator);
            }

            if (transform != null) {
                sb.append((CharSequence) transform.invoke(e));
            } else if (e == null || e instanceof CharSequence) {
                sb.append((CharSequence) e);
            } else if (e instanceof Character) {
                sb.append(((Character) e).charValue());
            } else {
                sb.append(e.toString());
            }
        }

        sb.append(postfix);
        return sb.toString();
    }

    public static final Void throwNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }

    public static final void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }
}
