/*
 * Abstract accessor that sets or clears an object reference at a field offset, with two shared
 * implementations exposed as constants.
 */
package unnamed;

public abstract class MemoryAccessor {
  public static final SafeMemoryAccessor SAFE_MEMORY = new SafeMemoryAccessor();
  public static final UnmodifiableListAccess UNSAFE_MEMORY = new UnmodifiableListAccess();

  public abstract void putValue(long offset, Object classInstance, Object object);

  public abstract void clearValue(long offset, Object classInstance);
}
