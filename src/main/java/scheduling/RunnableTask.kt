/*
 * An abstract base that makes a type a Runnable and adds no members.
 */
package scheduling

abstract class RunnableTask : Runnable
