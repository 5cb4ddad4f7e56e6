/*
 * Queues tasks under one lock and hands them, each wrapped in ErrorToastTask, to the wrapped
 * executor in FIFO order. execute starts a task straight away only when activeTask is null.
 * runNextTask takes the next task from the queue, so the queue moves on only when it is called
 * again.
 */
package executor

import app.support.ErrorToastTask
import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Wraps an executor so submitted tasks run serially (one at a time) in FIFO order.
 */
class SerialExecutor : Executor {
    var activeTask: Runnable? = null

    // 0 when wrapping a TaskExecutor, 1 for any other executor
    val mode: Int
    val lock = Any()
    val tasks = ArrayDeque<Runnable>()
    val executor: Executor

    constructor(executor: Executor) {
        mode = 1
        this.executor = executor
    }

    constructor(executor: TaskExecutor) {
        mode = 0
        this.executor = executor
    }

    private fun enqueue(r: Runnable) {
        synchronized(lock) {
            tasks.add(ErrorToastTask(5, this, r))
            if (activeTask == null) {
                runNextTask()
            }
        }
    }

    /**
     * Does the same as the general path of runNextTask, but calls the executor through its
     * TaskExecutor type.
     */
    private fun startNext() {
        synchronized(lock) {
            activeTask = tasks.poll()
            (executor as TaskExecutor).execute(activeTask ?: return)
        }
    }

    fun runNextTask() {
        if (mode == 0) {
            startNext()
            return
        }
        synchronized(lock) {
            // poll returns null on an empty queue, which clears activeTask, so the next execute
            // call starts its task right away.
            activeTask = tasks.poll()
            executor.execute(activeTask ?: return)
        }
    }

    override fun execute(command: Runnable) {
        if (mode == 0) {
            enqueue(command)
            return
        }
        synchronized(lock) {
            tasks.offer(ErrorToastTask(19, command, this))
            if (activeTask == null) {
                runNextTask()
            }
        }
    }
}
