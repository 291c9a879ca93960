/*
 * Small helpers over the Job in a context: cancelling it, throwing its cancellation exception when
 * it is inactive, creating one, and registering completion handlers.
 */
package app.coroutines.internal

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

fun CoroutineContext.cancelJob(cause: CancellationException) {
  val job = this[Job]
  job?.cancel(cause)
}

internal fun Job.ensureActive() {
  if (!isActive) {
    throw getCancellationException()
  }
}


internal fun CoroutineContext.ensureActive() {
  val job = this[Job]
  job?.ensureActive()
}

internal fun createJob(parent: Job? = null): CompletableJob = JobImpl(parent)

/**
 * A JobSupport receives the node directly; any other Job gets the node's removability flag and its
 * onCancelled as a plain callback.
 */
internal fun Job.invokeOnCompletion(
  invokeImmediately: Boolean = true,
  handler: JobNode,
): DisposableHandle =
  if (this is JobSupport) {
    invokeOnCompletionInternal(invokeImmediately, handler)
  } else {
    invokeOnCompletion(
      handler.isRemovable,
      invokeImmediately,
      handler::onCancelled
    )
  }
