package unnamed;

/**
 * One listener entry of a Context2 future (Context2.listeners), swapped in by
 * ContextHelper.onDecision.
 */
public final class Value {
}
