package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * The thread state set up by MusicUtils.updateThreadContext when a context holds several
 * thread-context elements: each element with the value it replaced, so [restore] can put them back
 * in reverse order.
 */
class ThreadStateHolder(
    n: Int,
    @JvmField val context: CoroutineContext,
) {
    @JvmField
    val values = arrayOfNulls<Any>(n)

    @JvmField
    val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)

    private var count = 0

    fun append(
        element: ThreadContextElement<*>,
        value: Any?,
    ) {
        values[count] = value
        @Suppress("UNCHECKED_CAST")
        elements[count++] = element as ThreadContextElement<Any?>
    }

    fun restore(context: CoroutineContext) {
        for (i in elements.indices.reversed()) {
            elements[i]!!.restoreThreadContext(context, values[i])
        }
    }
}
