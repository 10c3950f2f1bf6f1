package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.ThreadContextElement

/**
 * The fold operations run over coroutine context elements (CoroutineUtils.combineContexts,
 * MusicUtils' thread-context code): each instance is one operation, chosen by [id]; [arity] is the
 * operation's argument count.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ContextOps(
    @JvmField val arity: Int,
    @JvmField val id: Int,
) : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(
        acc: Any?,
        element: CoroutineContext.Element,
    ): Any? =
        when (id) {
            // true once an element is copied for child coroutines
            DETECT_COPYABLE -> acc as Boolean || element is CopyableThreadContextElement<*>
            // adds the element, a copyable one as its copy for a child
            FOLD_COPYABLE ->
                (acc as CoroutineContext) +
                    if (element is CopyableThreadContextElement<*>) element.copyForChild() else element
            // number of thread-context elements; a single one stands for itself
            COUNT_ALL ->
                if (element is ThreadContextElement<*>) {
                    val count = acc as? Int ?: 1
                    if (count == 0) element else count + 1
                } else {
                    acc
                }
            // the first thread-context element
            FIND_ONE -> acc ?: element as? ThreadContextElement<*>
            // installs each thread-context element and records the value it replaced
            UPDATE_STATE -> {
                val state = acc as ThreadStateHolder
                if (element is ThreadContextElement<*>) {
                    state.append(element, element.updateThreadContext(state.context))
                }
                state
            }
            // adds the element as it is
            KEEP -> (acc as CoroutineContext) + element
            else -> throw IllegalStateException("unknown context operation $id")
        }

    companion object {
        const val DETECT_COPYABLE = 0
        const val FOLD_COPYABLE = 1
        const val COUNT_ALL = 2
        const val FIND_ONE = 3
        const val UPDATE_STATE = 4
        const val KEEP = 8

        @JvmField
        val detectCopyable = ContextOps(2, DETECT_COPYABLE)

        @JvmField
        val hasCopyable = detectCopyable

        @JvmField
        val foldCopyable = ContextOps(2, FOLD_COPYABLE)

        @JvmField
        val countAll = ContextOps(2, COUNT_ALL)

        @JvmField
        val findOne = ContextOps(2, FIND_ONE)

        @JvmField
        val updateState = ContextOps(2, UPDATE_STATE)
    }
}
