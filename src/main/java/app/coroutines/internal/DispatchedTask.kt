/*
 * Base for tasks a dispatcher runs to resume a continuation. run installs the continuation's
 * thread context, takes the state once from takeState, and resumes with a cancellation, a failure
 * or the value. It then restores the context, and any throwable that escapes is passed to
 * handleFatalException and reported against the delegate's context.
 */
package app.coroutines.internal

import coroutinesinternal.DispatchedContinuation
import coroutinesinternal.ThreadContextHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import proxy.launcher.StringDecoder
import scheduling.RunnableTask

internal abstract class DispatchedTask<in T>(
  @JvmField public var resumeMode: Int,
) : RunnableTask() {
  abstract fun getDelegate(): Continuation<T>

  /**
   * The default treats the raw state itself as the value, so a wrapped state needs an override to
   * unwrap it.
   */
  @Suppress("UNCHECKED_CAST")
  open fun <T> getSuccessfulResult(state: Any?): T = state as T

  open fun onCancellation(state: Any?, cause: Throwable) {}

  /**
   * A state counts as failed only when it is CompletedExceptionally; anything else, including
   * null, yields null and takes the success path.
   */
  open fun getExceptionalResult(state: Any?): Throwable? =
    (state as? CompletedExceptionally)?.cause

  fun handleFatalException(exception: Throwable) {
    val exceptionState =
      CoroutinesInternalError(
        StringDecoder.decode(16966) + this + StringDecoder.decode(16967),
        exception
      )
    handleCoroutineException(getDelegate().context, exceptionState)
  }

  abstract fun takeState(): Any?

  override fun run() {
    try {
      val dispatchedContinuation = getDelegate() as DispatchedContinuation<T>
      val continuation = dispatchedContinuation.continuation
      val countOrElement = dispatchedContinuation.countOrElement
      val context = continuation.context
      val state = ThreadContextHelper.updateThreadContext(context, countOrElement)
      val undispatchedCompletion =
        if (state !== ThreadContextHelper.UNDEFINED) {
          updateUndispatchedCompletion(continuation, context, state)
        } else {
          null
        }
      try {
        val state = takeState()
        val exception = getExceptionalResult(state)
        val job =
          if (exception == null && isDispatchedMode(resumeMode))
            context[Job]
          else
            null
        if (job != null && !job.isActive) {
          val cause = job.getCancellationException()
          onCancellation(state, cause)
          continuation.resumeWithException(cause)
        } else {
          if (exception != null) {
            continuation.resumeWithException(exception)
          } else {
            continuation.resume(getSuccessfulResult(state))
          }
        }
      } catch (exception: Throwable) {
        if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
          ThreadContextHelper.restoreThreadContext(context, state)
        }
        throw exception
      }
      if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
        ThreadContextHelper.restoreThreadContext(context, state)
      }
    } catch (cause: Throwable) {
      handleFatalException(cause)
    }
  }
}
