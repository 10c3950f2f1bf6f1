package unnamed;

public abstract class RestrictedCoroutine extends AbstractContinuation {
   public RestrictedCoroutine(CoroutineFrame completion) {
      super(completion);
      if (completion != null && completion.getContext() != CoroutineKey.INSTANCE) {
         throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
      }
   }

   @Override
   public final ExecutionContext getContext() {
      return CoroutineKey.INSTANCE;
   }
}
