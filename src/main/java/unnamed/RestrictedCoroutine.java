/*
 * Base continuation for coroutines that may run only in EmptyCoroutineContext: the constructor
 * throws IllegalArgumentException for a non-null completion with any other context, and getContext
 * always returns the empty one.
 */
package unnamed;

public abstract class RestrictedCoroutine extends kotlin.coroutines.jvm.internal.BaseContinuationImpl {
   public RestrictedCoroutine(kotlin.coroutines.Continuation completion) {
      super(completion);
      if (completion != null && completion.getContext() != kotlin.coroutines.EmptyCoroutineContext.INSTANCE) {
         throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
      }
   }

   @Override
   public final kotlin.coroutines.CoroutineContext getContext() {
      return kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
   }
}
