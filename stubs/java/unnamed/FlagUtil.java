// Stands in for Compose's updateChangedFlags; the stand-in reads no flag bits, so they pass as is.
package unnamed;

public final class FlagUtil {
    public static int updateChangedFlags(int flags) {
        return flags;
    }
}
