/*
 * BaseContinuation subclass whose validate returns the result unchanged, but throws
 * NullPointerException through Intrinsics.checkNotNull when the result is null.
 */
package unnamed;

public final class ValidatedTransform extends BaseContinuation {
    @Override
    public final Object validate(Object result) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(result);
        return result;
    }

    public ValidatedTransform(AnyValue value, Transformer transformer) {
        super(value, transformer);
    }
}
