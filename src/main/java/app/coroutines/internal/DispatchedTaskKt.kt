/*
 * Decides how a dispatched task resumes its continuation. dispatchResume hands the task to the
 * dispatcher when the modes agree and dispatch is needed, and runs it on the thread's event loop
 * when dispatch is not needed. Otherwise it resumes directly through resumeInternal, which turns
 * the state into a Result and, when undispatched, sets and restores the thread context around the
 * call.
 */
package app.coroutines.internal

import coroutinesinternal.DispatchedContinuation
import coroutinesinternal.ThreadContextHelper
import kotlin.coroutines.Continuation

internal fun isReusableMode(mode: Int): Boolean = mode == 2

internal fun isDispatchedMode(mode: Int): Boolean = mode == 1 || mode == 2

internal fun <T> DispatchedTask<T>.dispatchResume(mode: Int) {
  val delegate = getDelegate()
  val undispatched = mode == 4
  // Example: a task created with resumeMode 2 and resumed with mode 1 still dispatches, because
  // both are dispatched modes; mode 4 or a delegate that is not a DispatchedContinuation skips the
  // dispatcher.
  if (!undispatched && delegate is DispatchedContinuation<*> && isDispatchedMode(mode) == isDispatchedMode(resumeMode)) {
    val dispatcher = delegate.dispatcher
    val context = delegate.context
    if (dispatcher.isDispatchNeeded(context)) {
      dispatcher.dispatch(context, this)
    } else {
      resumeUnconfined()
    }
  } else {
    resumeInternal(delegate, undispatched)
  }
}

internal fun <T> DispatchedTask<T>.resumeInternal(delegate: Continuation<T>, undispatched: Boolean) {
  val state = takeState()
  val exception = getExceptionalResult(state)
  val result: Result<T> =
    if (exception != null) {
      Result.failure(exception)
    } else {
      Result.success(getSuccessfulResult(state))
    }
  // Undispatched resumption calls the inner continuation on the current thread, so the thread
  // context is installed here and restored afterwards, including when resumeWith throws.
  if (undispatched) {
    val delegate = delegate as DispatchedContinuation<T>
    val continuation = delegate.continuation
    val context = continuation.context
    val state = ThreadContextHelper.updateThreadContext(context, delegate.countOrElement)
    val undispatchedCompletion =
      if (state !== ThreadContextHelper.UNDEFINED) {
        updateUndispatchedCompletion(continuation, context, state)
      } else {
        null
      }
    try {
      continuation.resumeWith(result)
    } catch (exception: Throwable) {
      if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
        ThreadContextHelper.restoreThreadContext(context, state)
      }
      throw exception
    }
    if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
      ThreadContextHelper.restoreThreadContext(context, state)
    }
  } else {
    delegate.resumeWith(result)
  }
}

// Runs the task on the thread's event loop, queueing it if an unconfined loop is already running.
private fun <T> DispatchedTask<T>.resumeUnconfined() {
  val eventLoop = ThreadLocalEventLoop.eventLoop
  if (eventLoop.isUnconfinedLoopActive) {
    eventLoop.dispatchUnconfined(this)
    return
  }
  eventLoop.incrementUseCount(true)
  try {
    resumeInternal(getDelegate(), true)
    // Drains events queued by nested unconfined resumptions before the loop's use count is
    // released.
    while (eventLoop.processUnconfinedEvent()) {}
  } catch (exception: Throwable) {
    try {
      handleFatalException(exception)
    } catch (fatal: Throwable) {
      eventLoop.decrementUseCount(true)
      throw fatal
    }
  }
  eventLoop.decrementUseCount(true)
}
