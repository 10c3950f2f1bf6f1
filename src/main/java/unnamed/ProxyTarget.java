package unnamed;

/**
 * What a ViewProxy forwards to.
 */
public interface ProxyTarget {
}
