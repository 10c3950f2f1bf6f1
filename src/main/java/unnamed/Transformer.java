/*
 * Interface with four operations: apply takes a value and an hp argument, compose and wrap each
 * return a Transformer, and build returns a coroutine context element for a key.
 */
package unnamed;

public interface Transformer
{
    Object apply(final Object p0, final hp p1);
    
    Transformer compose(final Transformer p0);
    
    kotlin.coroutines.CoroutineContext.Element build(final kotlin.coroutines.CoroutineContext.Key p0);
    
    Transformer wrap(final kotlin.coroutines.CoroutineContext.Key p0);
}
