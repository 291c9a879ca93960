package coroutinesinternal

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineDispatcher

/**
 * A continuation paired with the dispatcher that resumes it.
 */
class DispatchedContinuation<in T>(
    val dispatcher: CoroutineDispatcher,
    val continuation: Continuation<T>,
) : Continuation<T> by continuation {
    /** Only a hint for ThreadContextHelper, which finds the elements itself. */
    val countOrElement: Any? = null
}
