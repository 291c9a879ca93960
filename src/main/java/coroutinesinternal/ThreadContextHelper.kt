package coroutinesinternal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Installs a context's ThreadContextElements on the current thread and restores what was there.
 */
object ThreadContextHelper {
    /** The state when the context has no such element; restoring it does nothing. */
    @JvmField
    val UNDEFINED = Any()

    @Suppress("UNCHECKED_CAST")
    fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
        val elements = context.fold(ArrayList<ThreadContextElement<Any?>>()) { list, element ->
            if (element is ThreadContextElement<*>) list.add(element as ThreadContextElement<Any?>)
            list
        }
        // With no elements the state is UNDEFINED, so restore returns without work.
        if (elements.isEmpty()) return UNDEFINED
        return elements.map { it to it.updateThreadContext(context) }
    }

    @Suppress("UNCHECKED_CAST")
    fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
        if (oldState === UNDEFINED) return
        // Restored in reverse order: elements installed A then B are restored B then A.
        for ((element, state) in (oldState as List<Pair<ThreadContextElement<Any?>, Any?>>).asReversed()) {
            element.restoreThreadContext(context, state)
        }
    }
}
