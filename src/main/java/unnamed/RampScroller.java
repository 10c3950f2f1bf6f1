package unnamed;

/**
 * The ramp of an auto-scroll: the scroll speed rises over rampUpDuration after start and falls
 * over rampDownDuration after stop. velocity is the target speed in pixels per millisecond.
 */
public final class RampScroller {
    public int rampUpDuration;
    public int rampDownDuration;
    public float velocity;
    public long startTime = Long.MIN_VALUE;
    public long stopTime = -1L;
    public long lastDeltaTime;
    public float stopValue;

    /**
     * The ramp value (0..1) at currentTime.
     */
    public float getValueAt(long currentTime) {
        if (currentTime < startTime) {
            return 0.0f;
        }
        if (stopTime < 0 || currentTime < stopTime) {
            return 0.5f * constrain((currentTime - startTime) / (float) rampUpDuration);
        }
        return (1.0f - stopValue) + stopValue * constrain((currentTime - stopTime) / (float) rampDownDuration);
    }

    private static float constrain(float value) {
        return value > 1.0f ? 1.0f : (value < 0.0f ? 0.0f : value);
    }
}
