package unnamed;

/**
 * Holds the one shared DefaultValue.
 */
public abstract class DefaultValues {
    public static final DefaultValue value = new DefaultValue();
}
