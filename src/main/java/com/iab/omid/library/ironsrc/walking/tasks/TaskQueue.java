/*
 * Serializes traversal tasks so that at most one runs at a time. enqueue attaches this queue as
 * the task's listener and starts the task at once if the queue is idle. Otherwise the task waits
 * in the deque. When a task finishes, onTaskFinished clears the current task and starts the next
 * one, until the deque is empty.
 */
package com.iab.omid.library.ironsrc.walking.tasks;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// Runs queued tasks one after another on a single worker thread.
public class TaskQueue implements TraversalTask.TraversalListener {

    /**
     * Holds waiting tasks in FIFO order. currentTask is non-null while a task is running, and
     * enqueue tests it to decide whether to start work.
     */
    private final ArrayDeque<TraversalTask> queue = new ArrayDeque<>();
    private TraversalTask currentTask = null;

    private final BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<>();
    /**
     * Core and maximum pool size are both 1, so the executor itself also runs at most one task at
     * a time.
     */
    private final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, poolWorkQueue);

    private void runNext() {
        currentTask = queue.poll();

        if (currentTask != null) {
            currentTask.executeOn(threadPoolExecutor);
        }
    }

    /**
     * The listener must be set before the task can start. Otherwise its completion would never
     * advance the queue.
     */
    public void enqueue(TraversalTask task) {
        task.setListener(this);
        queue.add(task);

        if (currentTask == null) {
            runNext();
        }
    }

    @Override
    public void onTaskFinished(TraversalTask task) {
        // currentTask is cleared before runNext, so an empty deque leaves the queue idle, and the
        // next enqueue starts again.
        currentTask = null;
        runNext();
    }
}
