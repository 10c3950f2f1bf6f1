/*
 * Wraps ValueCollector.emit as a three-argument function object. A caller passes the collector as
 * the receiver, plus a value and a continuation, and gets back whatever emit returns.
 */
package unnamed;

public final class EmitFunction extends FunctionReferenceBase implements ThreeArgFunction {
    public static final EmitFunction emitFunction;

    static {
        // A single shared instance is built when the class loads. Arity 3 counts the receiver, the
        // value and the continuation.
        EmitFunction instance = new EmitFunction(3, ValueCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
        emitFunction = instance;
    }

    @Override
    public final Object invoke(Object receiver, Object value, BaseContinuation continuation) {
        // A receiver that is not a ValueCollector makes this cast throw ClassCastException.
        return ((ValueCollector) receiver).emit(value, continuation);
    }

    public EmitFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
