package unnamed;

/**
 * Base type identified by a single type byte.
 *
 */
public abstract class AudioFlags {

  public byte type = 0;

  public AudioFlags() {
  }

  public AudioFlags(byte type) {
    this.type = type;
  }

  /**
   * Return the audio flags type
   *
   * @return type
   */
  public byte getType() {
    return type;
  }

  /**
   * Try to compare two audio flags, convert both to types
   * and then compare.
   *
   * @param o the audio flags to compare with this audio flags
   * @return true if type is equal
   */
  @Override
  public final boolean equals(Object o) {
    // Only the type byte is compared, so instances of different subclasses with the same type are
    // equal. equals is final to keep that rule.
    if (this == o) {
      return true;
    }

    if (!(o instanceof AudioFlags)) {
      return false;
    }

    AudioFlags af = (AudioFlags) o;
    return this.getType() == af.getType();
  }

  /**
   * Hash code based on the type byte, consistent with equals.
   *
   * @return hash code of the type
   */
  @Override
  public int hashCode() {
    return getType();
  }
}
