package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Marks a context whose coroutine was started in place (SuspendState2): CoroutineUtils.updateThreadContext
 * looks for it before walking the caller frames. It is its own key.
 */
object ThreadContextKey : CoroutineContext.Element, CoroutineContext.Key<ThreadContextKey> {
    override val key: CoroutineContext.Key<ThreadContextKey>
        get() = this
}
