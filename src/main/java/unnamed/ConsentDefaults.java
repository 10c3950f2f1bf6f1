package unnamed;

/**
 * The precedence of consent from a source that states none: 100, below every real source.
 */
public final class ConsentDefaults {
    public static final ConsentDefaults DEFAULT = new ConsentDefaults(ConsentSource.UNSET.priority);
    public final int priority;

    public ConsentDefaults(int priority) {
        this.priority = priority;
    }
}
