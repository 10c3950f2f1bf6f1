package unnamed;

/**
 * Marker type shared by FixedTypeBase and ServiceProxy.
 */
public interface ItemKind {
}
