package unnamed;

/**
 * Marker type for styleable views; Themable extends it.
 */
public interface Styleable2 {
}
