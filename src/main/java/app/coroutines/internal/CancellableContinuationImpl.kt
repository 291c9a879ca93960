/*
 * Wraps a continuation so that cancellation callbacks run against its context. Both call methods
 * go through callSafely, which catches anything a callback throws and hands it to
 * handleCoroutineException with the delegate's context, so the caller never sees the exception.
 * Beside it sit small helpers: a marker for exceptional completion, an internal error type, and
 * formatters for a class's simple name and an object's identity hash.
 */
package app.coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

internal fun interface CancelHandler {
  fun invoke(cause: Throwable?)
}

/**
 * Runs cancellation handlers in its continuation's context; a handler that throws goes to the
 * context's exception handler.
 */
internal class CancellableContinuationImpl<in T>(private val delegate: Continuation<T>) {
  /**
   * Read from the delegate on each access rather than stored here.
   */
  val context: CoroutineContext
    get() = delegate.context

  fun callCancelHandler(handler: CancelHandler, cause: Throwable?) =
    callSafely { handler.invoke(cause) }

  fun callOnCancellation(
    onCancellation: (cause: Throwable, result: Any?, context: CoroutineContext) -> Unit,
    cause: Throwable,
    result: Any?,
  ) = callSafely { onCancellation(cause, result, context) }

  private inline fun callSafely(block: () -> Unit) {
    try {
      block()
    } catch (exception: Throwable) {
      handleCoroutineException(context, exception)
    }
  }
}

internal open class CompletedExceptionally(@JvmField val cause: Throwable)

internal class CoroutinesInternalError(message: String, cause: Throwable) : Error(message, cause)

internal fun handleCoroutineException(context: CoroutineContext, exception: Throwable) =
  kotlinx.coroutines.handleCoroutineException(context, exception)

internal fun classSimpleName(value: Any): String = value::class.java.simpleName

/**
 * identityHashCode ignores any overridden hashCode, so two equal objects still print different
 * values, in lowercase hex without a prefix.
 */
internal fun hexAddress(value: Any): String = Integer.toHexString(System.identityHashCode(value))
