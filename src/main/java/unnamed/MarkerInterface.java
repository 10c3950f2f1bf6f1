package unnamed;

/**
 * Marker type; NoOpCallback implements it.
 */
public interface MarkerInterface {
}
