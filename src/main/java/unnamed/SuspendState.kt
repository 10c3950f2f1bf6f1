package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.CoroutineScope

/**
 * The frame of a block started in place under an unchanged context (MusicUtils.runSuspending):
 * the block's result goes on to [caller] through its own dispatcher.
 */
class SuspendState(
    @JvmField val scopeContext: CoroutineContext,
    @JvmField val caller: Continuation<Any?>,
) : Continuation<Any?>, CoroutineStackFrame, CoroutineScope {
    override val context: CoroutineContext
        get() = scopeContext

    override val coroutineContext: CoroutineContext
        get() = scopeContext

    override val callerFrame: CoroutineStackFrame?
        get() = caller as? CoroutineStackFrame

    override fun getStackTraceElement(): StackTraceElement? = null

    override fun resumeWith(result: Result<Any?>) {
        caller.intercepted().resumeWith(result)
    }
}
