/*
 * Stands in for a timing-spec interface (enter and exit durations, initial delay, spacing) that
 * TimingDefaults implements.
 */
package unnamed;

public interface TimingSpec {
    long getEnterDurationMillis();

    long getExitDurationMillis();

    long getInitialDelay();

    float getSpacing();
}
