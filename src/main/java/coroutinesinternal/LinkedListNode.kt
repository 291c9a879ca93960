package coroutinesinternal

/**
 * Empty and open, so subclasses can extend it.
 */
open class LinkedListNode
