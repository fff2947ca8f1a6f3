/*
 * Stands in for Kotlin's failure of an exhaustive when that matched no branch.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class ExhaustiveCheck {
    public static void fail() {
        throw new NoWhenBranchMatchedException();
    }
}
