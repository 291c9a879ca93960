/*
 * Base for completion handlers held in a JobSupport's linked list. Each node reports itself active
 * with no list of its own, and dispose removes it through parentHandle, which must be set before
 * dispose or toString is called.
 */
package app.coroutines.internal

import coroutinesinternal.LinkedListNode
import proxy.launcher.StringDecoder

abstract class JobNode :
  LinkedListNode(),
  DisposableHandle,
  Incomplete {
  lateinit var parentHandle: JobSupport

  abstract val isRemovable: Boolean

  abstract fun onCancelled(cause: Throwable?)

  override val isActive: Boolean
    get() = true

  override val list: NodeList?
    get() = null

  override fun dispose() {
    parentHandle.removeNode(this)
  }

  override fun toString(): String =
    "${classSimpleName(this)}@${hexAddress(this)}${StringDecoder.decode(17728)}${hexAddress(parentHandle)}]"
}
