/*
 * Wraps a ThreadPoolExecutor as an ExecutorService that is also AutoCloseable. Every
 * ExecutorService method, and toString, forwards unchanged to the wrapped pool, while close hands
 * this wrapper to CloseUtils.closeExecutor. The wrapper adds no queueing, bookkeeping or thread
 * control of its own, so submit, shutdown and awaiting termination behave exactly as the pool's
 * methods do.
 */
package app.executor;

import app.util.CloseUtils;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutorService implements ExecutorService, AutoCloseable {
    /**
     * Static and volatile, so a write from one thread is visible to reads on other threads and
     * shared by all instances.
     */
    public static volatile int count;
    public final ThreadPoolExecutor delegate;
    /**
     * Ten seconds expressed in milliseconds, which is 10000.
     */
    public static final long timeoutMillis = TimeUnit.SECONDS.toMillis(10);

    public DelegatingExecutorService(ThreadPoolExecutor threadPoolExecutor) {
        this.delegate = threadPoolExecutor;
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return this.delegate.awaitTermination(timeout, unit);
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        // Passes this wrapper, not the pool, to the helper. Because shutdown and awaitTermination
        // here forward to the pool, whatever shutdown sequence the helper runs acts on the pool.
        CloseUtils.closeExecutor(this);
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable command) {
        // Whatever the pool's rejection handler does after shutdown or when saturated applies here
        // unchanged.
        this.delegate.execute(command);
    }

    @Override // java.util.concurrent.ExecutorService
    public final List invokeAll(Collection tasks) throws InterruptedException {
        return this.delegate.invokeAll(tasks);
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    @Override // java.util.concurrent.ExecutorService
    public final void shutdown() {
        this.delegate.shutdown();
    }

    @Override // java.util.concurrent.ExecutorService
    public final List shutdownNow() {
        // Returns the pool's queued tasks that never started. Tasks already running are only
        // interrupted.
        return this.delegate.shutdownNow();
    }

    @Override // java.util.concurrent.ExecutorService
    public final Future submit(Runnable task) {
        return this.delegate.submit(task);
    }

    public final String toString() {
        return this.delegate.toString();
    }

    @Override // java.util.concurrent.ExecutorService
    public final Object invokeAny(Collection c) throws InterruptedException, ExecutionException {
        // Blocks until one task completes without throwing, returns that task's result and cancels
        // the rest. It throws ExecutionException only if every task fails.
        return this.delegate.invokeAny(c);
    }

    @Override // java.util.concurrent.ExecutorService
    public final List invokeAll(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException {
        // Tasks not finished when the timeout elapses are cancelled, and their Futures report
        // cancellation.
        return this.delegate.invokeAll(tasks, timeout, unit);
    }

    @Override // java.util.concurrent.ExecutorService
    public final Object invokeAny(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.invokeAny(tasks, timeout, unit);
    }

    @Override // java.util.concurrent.ExecutorService
    public final Future submit(Runnable task, Object result) {
        // The Future yields the given result once the Runnable completes normally.
        return this.delegate.submit(task, result);
    }

    @Override // java.util.concurrent.ExecutorService
    public final Future submit(Callable task) {
        return this.delegate.submit(task);
    }
}
