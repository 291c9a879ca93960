/*
 * Aliases the library's job types and adds JobSupport, which forwards every Job call to a wrapped
 * job and adds registration of JobNode objects. invokeOnCompletionInternal sets the node's
 * parentHandle, registers node::onCancelled on the delegate and records the delegate's handle in a
 * concurrent map keyed by node. removeNode later disposes that handle. JobImpl builds a
 * completable delegate from an optional parent and forwards completion to it.
 */
package app.coroutines.internal

import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalForInheritanceCoroutinesApi

typealias Job = kotlinx.coroutines.Job

typealias CompletableJob = kotlinx.coroutines.CompletableJob

typealias DisposableHandle = kotlinx.coroutines.DisposableHandle

/**
 * A Job that takes JobNodes directly. It is the delegate job everywhere else; the context members
 * stay its own, so the job found in a context is this one and not the delegate.
 */
@OptIn(InternalForInheritanceCoroutinesApi::class)
open class JobSupport(private val delegate: Job) : Job by delegate {
  private val handles = ConcurrentHashMap<JobNode, DisposableHandle>()

  fun invokeOnCompletionInternal(invokeImmediately: Boolean, node: JobNode): DisposableHandle {
    node.parentHandle = this
    // The first argument false is onCancelling, so the callback runs on final completion rather
    // than when cancelling starts. The caller gets the node back, not the delegate's handle.
    handles[node] = delegate.invokeOnCompletion(false, invokeImmediately, node::onCancelled)
    return node
  }

  fun removeNode(node: JobNode) {
    // A node that was never registered, or was already removed, finds no entry and nothing is
    // disposed.
    handles.remove(node)?.dispose()
  }

  override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = super<Job>.get(key)

  override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
    super<Job>.fold(initial, operation)

  override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = super<Job>.minusKey(key)

  override fun plus(context: CoroutineContext): CoroutineContext = super<Job>.plus(context)
}

@OptIn(InternalForInheritanceCoroutinesApi::class)
internal class JobImpl(
  parent: Job?,
  private val job: CompletableJob = kotlinx.coroutines.Job(parent),
) : JobSupport(job), CompletableJob {
  override fun complete(): Boolean = job.complete()

  override fun completeExceptionally(exception: Throwable): Boolean = job.completeExceptionally(exception)
}

interface Incomplete {
  val isActive: Boolean
  val list: NodeList?
}

class NodeList
