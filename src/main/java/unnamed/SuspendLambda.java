/*
 * A Kotlin suspend lambda that picks its behaviour from kind. It captures one value and receives a
 * receiver through create. With kind 0, the captured String is written into a PrefStore under
 * TintModes.key. With any other kind, it reports whether the receiver Task is the captured Task
 * itself. invoke builds a fresh instance with create and runs invokeSuspend at once.
 */
package unnamed;

public final class SuspendLambda extends SuspendLambdaBase implements Continuation
{
    public final int kind;
    public final Object captured;
    /**
     * Set only by create. invokeSuspend reads it as a PrefStore for kind 0 and as a Task
     * otherwise.
     */
    public Object receiver;

    public SuspendLambda(Object obj, AnyValue anyValue, int i) {
        super(2, anyValue);
        this.kind = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                SuspendLambda ep = (SuspendLambda) create((AnyValue) obj2, (PrefStore) obj);
                UnitValue vWVar = UnitValue.INSTANCE;
                ep.invokeSuspend(vWVar);
                return vWVar;
            default:
                SuspendLambda ep2 = (SuspendLambda) create((AnyValue) obj2, (Task) obj);
                UnitValue vWVar2 = UnitValue.INSTANCE;
                return ep2.invokeSuspend(vWVar2);
    }}

    @Override
    public final AnyValue create(AnyValue anyValue, Object obj) {
        switch (this.kind) {
            case 0:
                SuspendLambda ep = new SuspendLambda((String) this.captured, anyValue, 0);
                ep.receiver = obj;
                return ep;
            default:
                SuspendLambda ep2 = new SuspendLambda((Task) this.captured, anyValue, 1);
                ep2.receiver = obj;
                return ep2;
    }}

    @Override
    public final Object invokeSuspend(Object obj) {
        final int i = this.kind;
        Object obj2 = this.captured;
        switch (i) {
            case 0:
                kotlin.ResultKt.throwOnFailure(obj);
                PrefStore prefStore = (PrefStore) this.receiver;
                PrefKey prefKey = TintModes.key;
                String str2 = (String) obj2;
                prefStore.getClass();
                CoroutineUtils.checkParamNotNull("key", prefKey);
                prefStore.putString(prefKey, str2);
                return UnitValue.INSTANCE;
            default:
                kotlin.ResultKt.throwOnFailure(obj);
                Task task = (Task) this.receiver;
                Task task2 = (Task) obj2;
                // Compares object identity, not equals. PlaceholderItem and HeaderItem captures
                // always give false.
                return !(task2 instanceof PlaceholderItem) && !(task2 instanceof HeaderItem) && task == task2;
    }}
}
