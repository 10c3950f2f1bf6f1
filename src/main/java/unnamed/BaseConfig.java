/*
 * Abstract configuration base whose constructor always passes zero to GeneratedBase.
 */
package unnamed;

public abstract class BaseConfig extends GeneratedBase implements ConfigContract {
    public static final int VERSION = 0;

    protected BaseConfig() {
        super(0);
    }
}
