/*
 * Funnels every dispatched task through a shared queue, so that at most parallelism worker slots
 * are held at once on the wrapped dispatcher. A dispatch enqueues first, then claims a worker slot
 * under lock. Only a successful claim takes a task and hands it, wrapped in a Worker, to the
 * underlying dispatcher. takeNextTask gives the slot back when the queue empties, and delayed
 * resumption is forwarded to fallbackDispatcher.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

// Runs queued tasks on the underlying dispatcher with at most parallelism workers at a time.
public final class LimitedDispatcher extends kotlinx.coroutines.CoroutineDispatcher implements DelayScheduler {
    /**
     * Counts claimed worker slots. Increments happen under lock, while dispatch also reads it
     * without the lock as a fast check.
     */
    public static final AtomicIntegerFieldUpdater runningWorkersUpdater = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers$volatile");
    private volatile int runningWorkers$volatile;
    public final kotlinx.coroutines.CoroutineDispatcher dispatcher;
    public final DelayScheduler fallbackDispatcher;
    public final Object lock;
    public final int parallelism;
    public final DispatchQueue queue;

    public LimitedDispatcher(kotlinx.coroutines.CoroutineDispatcher dispatcher, int i) {
        this.dispatcher = dispatcher;
        this.parallelism = i;
        // Delayed work goes to the wrapped dispatcher when it implements DelayScheduler, otherwise to DefaultDelay.
        DelayScheduler delay = dispatcher instanceof DelayScheduler ? (DelayScheduler) dispatcher : null;
        this.fallbackDispatcher = delay == null ? DefaultDelay.INSTANCE : delay;
        this.queue = new DispatchQueue();
        this.lock = new Object();
    }

    @Override
    public final void scheduleResumeAfterDelay(long time, kotlinx.coroutines.CancellableContinuation continuation) {
        this.fallbackDispatcher.scheduleResumeAfterDelay(time, continuation);
    }

    @Override
    public final void dispatch(kotlin.coroutines.CoroutineContext context, Runnable runnable) {
        this.queue.addLast(runnable);
        // The unlocked read is only a fast path. tryAcquireWorker rechecks under lock, so racing
        // dispatches cannot claim more than parallelism slots.
        if (runningWorkersUpdater.get(this) >= this.parallelism || !tryAcquireWorker()) {
            return;
        }
        // If another worker already drained the queue, takeNextTask returns null and releases the
        // slot just claimed.
        Runnable nextTask = takeNextTask();
        if (nextTask != null) {
            this.dispatcher.dispatch(this, new Worker(this, nextTask));
        }
    }

    @Override
    public final void dispatchYield(kotlin.coroutines.CoroutineContext context, Runnable runnable) {
        // Same steps as dispatch, but the worker goes to the underlying dispatcher's
        // dispatchYield.
        this.queue.addLast(runnable);
        if (runningWorkersUpdater.get(this) >= this.parallelism || !tryAcquireWorker()) {
            return;
        }
        Runnable nextTask = takeNextTask();
        if (nextTask != null) {
            this.dispatcher.dispatchYield(this, new Worker(this, nextTask));
        }
    }

    public final Runnable takeNextTask() {
        while (true) {
            Runnable runnable = (Runnable) this.queue.removeFirstOrNull();
            if (runnable != null) {
                return runnable;
            }
            // A task added after removeFirstOrNull returned null is caught by the size check under
            // lock. The slot is then retaken and the loop runs again, instead of leaving the task
            // without a worker.
            synchronized (this.lock) {
                AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = runningWorkersUpdater;
                atomicIntegerFieldUpdater.decrementAndGet(this);
                if (this.queue.size() == 0) {
                    return null;
                }
                atomicIntegerFieldUpdater.incrementAndGet(this);
            }
        }
    }

    public final boolean tryAcquireWorker() {
        synchronized (this.lock) {
            AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = runningWorkersUpdater;
            if (atomicIntegerFieldUpdater.get(this) < this.parallelism) {
                atomicIntegerFieldUpdater.incrementAndGet(this);
                return true;
            }
            return false;
        }
    }
}
