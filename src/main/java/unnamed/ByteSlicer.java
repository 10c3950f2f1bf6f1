package unnamed;

/**
 * Copies a range of a byte array into a new array.
 */
public interface ByteSlicer {
    byte[] copyRange(byte[] data, int offset, int length);
}
