/*
 * Mutable holder that pairs a boolean flag with a long timestamp and has no behaviour of its own.
 */
package unnamed;

public final class TimedFlag {
    public boolean enabled;
    public long timestampMillis;
}
