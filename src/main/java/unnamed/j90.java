package unnamed;

/**
 * Library (message schema): the extension registry; c is the shared empty one.
 */
public final class j90 {
    public static final j90 c = new j90();
}
