package unnamed;

/**
 * A reader of binary fields that takes its fields out of a buffer as copies (ByteSlicer).
 */
public interface Parser extends ByteSlicer {
}
