/*
 * Constant timing values: 300 to enter, 400 to exit, no initial delay and a spacing of 16. Nothing
 * here is configurable.
 */
package unnamed;

public final class TimingDefaults implements TimingSpec
{
    @Override
    public final long getEnterDurationMillis() {
        return 300L;
    }
    
    @Override
    public final long getExitDurationMillis() {
        return 400L;
    }
    
    @Override
    public final long getInitialDelay() {
        return 0L;
    }
    
    @Override
    public final float getSpacing() {
        return 16.0f;
    }
}
