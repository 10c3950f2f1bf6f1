package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.CoroutineScope

/**
 * The frame of a block started in place, without a dispatch, under a changed context
 * (MusicUtils.runSuspending). A thread context saved by [restoreContext] is put back before the
 * result goes on to [caller].
 */
class SuspendState2(
    context: CoroutineContext,
    @JvmField val caller: Continuation<Any?>,
) : Continuation<Any?>, CoroutineStackFrame, CoroutineScope {
    @JvmField
    val scopeContext: CoroutineContext = context + ThreadContextKey

    private var savedContext: CoroutineContext? = null

    private var savedOldValue: Any? = null

    override val context: CoroutineContext
        get() = scopeContext

    override val coroutineContext: CoroutineContext
        get() = scopeContext

    override val callerFrame: CoroutineStackFrame?
        get() = caller as? CoroutineStackFrame

    override fun getStackTraceElement(): StackTraceElement? = null

    fun restoreContext(
        context: CoroutineContext,
        oldValue: Any?,
    ) {
        savedContext = context
        savedOldValue = oldValue
    }

    override fun resumeWith(result: Result<Any?>) {
        val saved = savedContext
        if (saved != null) {
            savedContext = null
            MusicUtils.restoreThreadContext(saved, savedOldValue)
        }
        caller.resumeWith(result)
    }
}
