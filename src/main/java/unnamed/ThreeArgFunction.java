package unnamed;

/**
 * A function of three arguments: receiver, value and continuation (EmitFunction is one).
 */
public interface ThreeArgFunction {
    Object invoke(Object receiver, Object value, BaseContinuation continuation);
}
