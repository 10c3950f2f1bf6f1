package unnamed;

/**
 * The value ValueHolder2 caches.
 */
public final class HeldValue {
    public final Object value;

    public HeldValue(Object value) {
        this.value = value;
    }
}
