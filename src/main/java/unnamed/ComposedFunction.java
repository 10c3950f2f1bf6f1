/*
 * A one-argument function whose action is fixed by kind at construction and applied to target in
 * invoke.
 */
package unnamed;

public final class ComposedFunction extends FunctionBase implements UnaryFunction
{
    public final int kind;
    public final Object target;

    public ComposedFunction(int kind, Object target)
    {
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object param)
    {
        switch (kind) {
            case 0:
                // Returns the marker text when param is the target object itself, otherwise
                // String.valueOf(param).
                return (param == target) ? "(this Collection)" : String.valueOf(param);
            case 1:
                ((Releasable) target).release();
                return UnitValue.INSTANCE;
            case 2:
                Throwable t = (Throwable) param;
                if (t != null) {
                    ((SuspendInvoker) target).results.complete(new HeaderItem(t));
                }

                // The path is removed on success and failure alike; only a non-null Throwable
                // completes results.
                synchronized (SuspendInvoker.LOCK) {
                    SuspendInvoker.ACTIVE_PATHS.remove(((SuspendInvoker) target).getFile().getAbsolutePath());
                }
                return UnitValue.INSTANCE;
            default:
                SteppedRange range = (ClosedIntRange) param;
                CoroutineUtils.checkParamNotNull("it", range);
                // The range is inclusive, hence last + 1: target "abcdef" with range 1..3 gives
                // "bcd".
                return ((String) target).subSequence(range.first, range.last + 1).toString();
        }
    }
}
