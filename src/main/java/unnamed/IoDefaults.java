/*
 * Supplies a fixed default buffer size of 512 bytes.
 */
package unnamed;

public abstract class IoDefaults {
    public static int getDefaultBufferSize() {
        return 512;
    }
}
