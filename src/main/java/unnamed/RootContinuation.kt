package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.CoroutineScope

/**
 * The frame of a block started through a dispatch under a new context (MusicUtils.runSuspending).
 * [decision] settles the race between the caller and the block: 0 undecided, 1 the caller
 * suspended (the result is then dispatched to [caller]), 2 the block finished first (the caller
 * takes [state] at once).
 */
class RootContinuation(
    @JvmField val scopeContext: CoroutineContext,
    @JvmField val caller: Continuation<Any?>,
) : Continuation<Any?>, CoroutineStackFrame, CoroutineScope {
    @Volatile
    @JvmField
    var decision: Int = 0

    private var result: Any? = null

    override val context: CoroutineContext
        get() = scopeContext

    override val coroutineContext: CoroutineContext
        get() = scopeContext

    override val callerFrame: CoroutineStackFrame?
        get() = caller as? CoroutineStackFrame

    override fun getStackTraceElement(): StackTraceElement? = null

    fun state(): Any? = result

    override fun resumeWith(result: Result<Any?>) {
        this.result = result.getOrElse { Failure(it, false) }
        if (!DECISION.compareAndSet(this, 0, 2)) {
            caller.intercepted().resumeWith(result)
        }
    }

    companion object {
        @JvmField
        val DECISION: AtomicIntegerFieldUpdater<RootContinuation> =
            AtomicIntegerFieldUpdater.newUpdater(RootContinuation::class.java, "decision")
    }
}
