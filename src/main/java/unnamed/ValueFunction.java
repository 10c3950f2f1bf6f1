package unnamed;

/**
 * A function of one input value to an output value.
 *
 */
public abstract class ValueFunction {

    public abstract Object apply(Object input);

    /**
     * Final, so subclasses keep this simple-class-name@hex format.
     */
    @Override
    public final String toString() {
        return getClass().getSimpleName() + "@" + MusicUtils.identityHexString(this);
    }
}
