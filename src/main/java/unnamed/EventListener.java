package unnamed;

/**
 * Hears numbered events with an optional payload; implementers that take no events keep the
 * default, which ignores them.
 */
public interface EventListener {
    default void onEvent(int event, Object payload) {
    }
}
