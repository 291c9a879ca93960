/*
 * Records a cancellable continuation's final result together with the handlers to run if it is
 * cancelled; invokeHandlers runs the cancel handler first, then onCancellation with the stored
 * result.
 */
package app.coroutines.internal

import kotlin.coroutines.CoroutineContext

internal data class CompletedContinuation(
  val result: Any?,
  val cancelHandler: CancelHandler? = null,
  val onCancellation: ((cause: Throwable, result: Any?, context: CoroutineContext) -> Unit)? = null,
  val idempotentResponse: Any? = null,
  val cancelCause: Throwable? = null,
) {
  val isCancelled: Boolean
    get() = cancelCause != null

  fun invokeHandlers(continuation: CancellableContinuationImpl<*>, cause: Throwable) {
    cancelHandler?.let { continuation.callCancelHandler(it, cause) }
    onCancellation?.let { continuation.callOnCancellation(it, cause, result) }
  }
}
