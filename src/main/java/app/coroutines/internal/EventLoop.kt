package app.coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * One loop per thread: unconfined tasks queue here while a task already runs unconfined on it.
 */
internal class EventLoop {
  /**
   * Counts nested unconfined runs on this thread. The loop counts as active while this is above
   * zero.
   */
  private var useCount = 0
  private val queue = ArrayDeque<DispatchedTask<*>>()

  val isUnconfinedLoopActive: Boolean
    get() = useCount > 0

  fun dispatchUnconfined(task: DispatchedTask<*>) = queue.addLast(task)

  fun incrementUseCount(unconfined: Boolean) {
    useCount++
  }

  fun decrementUseCount(unconfined: Boolean) {
    useCount--
  }

  /** Runs one queued task; false when none is left. */
  fun processUnconfinedEvent(): Boolean {
    // Tasks run first in, first out, in the order dispatchUnconfined queued them. A task that
    // queues more leaves them for a later call.
    val task = queue.removeFirstOrNull() ?: return false
    task.run()
    return true
  }
}

internal object ThreadLocalEventLoop {
  /**
   * Each thread reads its own loop, created on that thread's first access.
   */
  private val loops = ThreadLocal.withInitial { EventLoop() }

  val eventLoop: EventLoop
    get() = loops.get()
}

internal interface UndispatchedCompletion {
  fun clearThreadContext(): Boolean
}

/**
 * No coroutine here starts undispatched, so no completion takes part in restoring the context.
 */
internal fun updateUndispatchedCompletion(
  continuation: Continuation<*>,
  context: CoroutineContext,
  oldValue: Any?,
): UndispatchedCompletion? = null
