package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

// Runs queued tasks on the underlying dispatcher with at most parallelism workers at a time.
public final class LimitedDispatcher extends rd implements Ee {
    /**
     * The updater finds the field by the name string, so renaming runningWorkers$volatile breaks
     * it at class load.
     */
    public static final AtomicIntegerFieldUpdater runningWorkersUpdater = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers$volatile");
    private volatile int runningWorkers$volatile;
    public final kotlinx.coroutines.CoroutineDispatcher dispatcher;
    public final Ee fallbackDispatcher;
    public final Object lock;
    public final int parallelism;
    public final dt queue;

    public LimitedDispatcher(kotlinx.coroutines.CoroutineDispatcher qn, int i) {
        this.dispatcher = qn;
        this.parallelism = i;
        // Delayed work goes to the wrapped dispatcher when it implements Ee, otherwise to je.a.
        Ee ee = ((Object) qn) instanceof Ee ? (Ee) (Object) qn : null;
        this.fallbackDispatcher = ee == null ? je.a : ee;
        this.queue = new dt();
        this.lock = new Object();
    }

    @Override
    public final void k(long time, j8 continuation) {
        this.fallbackDispatcher.k(time, continuation);
    }

    @Override
    public final void o(kotlin.coroutines.CoroutineContext context, Runnable runnable) {
        // The task is queued before the worker check, so a worker that is about to exit can still
        // see it when it rechecks the queue under the lock.
        this.queue.a(runnable);
        // This is a quick check without the lock. tryAcquireWorker repeats it under the lock, so
        // the count never goes above parallelism.
        if (runningWorkersUpdater.get(this) >= this.parallelism || !tryAcquireWorker()) {
            return;
        }
        // A new worker takes the queue head rather than this runnable. Null means another worker
        // already drained the queue, and this slot has been given back.
        Runnable nextTask = takeNextTask();
        if (nextTask != null) {
            this.dispatcher.dispatch(this, new Hl(this, nextTask));
        }
    }

    @Override
    public final void q(kotlin.coroutines.CoroutineContext context, Runnable runnable) {
        this.queue.a(runnable);
        if (runningWorkersUpdater.get(this) >= this.parallelism || !tryAcquireWorker()) {
            return;
        }
        Runnable nextTask = takeNextTask();
        if (nextTask != null) {
            this.dispatcher.dispatchYield(this, new Hl(this, nextTask));
        }
    }

    /**
     * Returns the next task, or null after releasing this worker's slot. If a task arrived between
     * the failed poll and the decrement, the slot is reclaimed and polling resumes.
     */
    public final Runnable takeNextTask() {
        while (true) {
            Runnable runnable = (Runnable) this.queue.d();
            if (runnable != null) {
                return runnable;
            }
            synchronized (this.lock) {
                AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = runningWorkersUpdater;
                atomicIntegerFieldUpdater.decrementAndGet(this);
                if (this.queue.c() == 0) {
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
