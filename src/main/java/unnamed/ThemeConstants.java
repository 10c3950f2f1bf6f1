/*
 * Exposes EmitFunction.emitFunction as a shared three-argument function;
 * AppUtils2.checkFunctionType checks its arity once, when the class loads.
 */
package unnamed;

public abstract class ThemeConstants
{
    public static final ThreeArgFunction value;
    
    static {
        final EmitFunction emitFunction = EmitFunction.emitFunction;
        AppUtils2.checkFunctionType(3, emitFunction);

        value = emitFunction;
    }
}
