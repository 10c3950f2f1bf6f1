/*
 * Receives events carrying a reason code, a long value and an extra object, plus timed ticks.
 */
package unnamed;

public interface PlaybackCallback {
  void onEvent(int reason, long after, Object extra);

  void onTick(long time);
}
