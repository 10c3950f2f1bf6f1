package unnamed;

/**
 * A {@link Timeline} whose operations do nothing.
 */
public final class NoOpChain extends Timeline  {

  /**
   * Returns itself unchanged, so chained calls continue with no effect.
   */
  @Override
  public final Timeline setDelay(long value) {
    return this;
  }

  @Override
  public final void verify() {
  }

  @Override
  public final Timeline setLimit(long value) {
    return this;
  }
}
