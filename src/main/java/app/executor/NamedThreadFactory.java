/*
 * Creates named threads for a pool. Each Runnable is wrapped in a DispatchTask bound to this
 * factory and run by a PriorityThread named glide-<name>-thread-<n>, where n counts up from 0
 * within each factory. For example, the first two threads of a factory named source are
 * glide-source-thread-0 and glide-source-thread-1.
 */
package app.executor;

import app.tasks.DispatchTask;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final boolean daemon;
    public final ThreadErrorPolicy exceptionHandler;
    public final String name;
    public final ThreadPoolConfig priorityFactory;
    public final AtomicInteger threadCount;

    public NamedThreadFactory(ThreadPoolConfig threadPoolConfig, String str, boolean z) {
        AtomicInteger atomicInteger = new AtomicInteger();
        this.threadCount = atomicInteger;
        this.priorityFactory = threadPoolConfig;
        this.name = str;
        // Always ThreadErrorPolicy.DEFAULT, because the constructor takes no policy argument.
        this.exceptionHandler = ThreadErrorPolicy.DEFAULT;
        this.daemon = z;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable r) {
        DispatchTask dispatchTask = new DispatchTask(this, r, 18, false);
        PriorityThread priorityThread = new PriorityThread(dispatchTask);
        // getAndIncrement is atomic, so threads created concurrently never get the same number.
        priorityThread.setName("glide-" + this.name + "-thread-" + this.threadCount.getAndIncrement());
        return priorityThread;
    }
}
