/*
 * Holds one volatile value that changes through compareAndSet and serves many collectors, each
 * with its own StateSlot. An update swaps the value under the lock and bumps sequence, then walks
 * the slots outside the lock: each idle slot is marked PENDING and each parked collector is
 * resumed. collect emits the value whenever it differs from the last one emitted, then parks in
 * its slot until such a signal arrives. Across the emit (label 2) and the park (label 3), its
 * locals live in a StateCollectContinuation. Equal consecutive values are never emitted twice.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class StateFlowImpl(value: Any?) : SlotFlowBase(), MutableValueFlow, ValueFlow, FusibleValueFlow {
    /**
     * Read through stateUpdater. setValue stores Symbols.NULL in place of null.
     */
    @Volatile
    private var `_state$volatile`: Any? = value
    /**
     * Odd while an update is notifying slots, even otherwise. For example, 4 becomes 5 when
     * notification starts; a concurrent update makes it 7; the first thread then finds 7 != 5 and
     * makes another pass with n = 7, ending at 8.
     */
    var sequence: Int = 0

    /**
     * Never suspends: the value is set at once and Unit returned, so a slow collector skips values
     * that are replaced before it reads them.
     */
    override fun emit(value: Any?, continuation: Continuation): Any? {
        setValue(value)
        return UnitValue.INSTANCE
    }

    override fun collect(collector: Collector, continuation: Continuation): Any? {
        val state: StateCollectContinuation
        // A continuation with the sign bit set in its label is a resume of this call, so it is
        // reused after the bit is cleared. Any other continuation is wrapped in a new
        // StateCollectContinuation.
        if (continuation is StateCollectContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            state = continuation
        } else {
            state = StateCollectContinuation(this, continuation)
        }
        val result = state.result
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        val label = state.label
        val flow: StateFlowImpl
        val slot: StateSlot
        val currentCollector: Collector
        if (label == 0) {
            Results.throwOnFailure(result)
            flow = this
            // The slot is allocated once per collection and freed only in the catch block; the
            // loop never breaks, so collection ends only by suspending or throwing.
            slot = allocateSlot() as StateSlot
            currentCollector = collector
        } else {
            if (label != 1 && label != 2 && label != 3) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            flow = state.flow
            slot = state.slot
            currentCollector = state.collector
        }
        try {
            val job: WorkJob?
            var oldState: Any?
            // Label 2 resumes after an emit and goes straight to waiting; label 3 resumes after a wait
            var waitFirst = false
            if (label == 0 || label == 1) {
                if (label == 1) {
                    Results.throwOnFailure(result)
                }
                // The job from the coroutine context is checked on every pass, so a cancelled job
                // ends collection with its cancellation exception before any further emit.
                job = state.context.get(Jobs.KEY) as WorkJob?
                oldState = null
            } else {
                Results.throwOnFailure(result)
                job = state.job
                oldState = state.oldState
                waitFirst = label == 2
            }
            while (true) {
                if (!waitFirst) {
                    val newState = stateUpdater.get(flow)
                    if (job != null && !job.isActive()) {
                        throw job.cancellationException()
                    }
                    // A null oldState means nothing has been emitted yet, so the first pass always
                    // emits; after that, a value equal to the last one emitted is skipped.
                    if (oldState == null || oldState != newState) {
                        state.flow = flow
                        state.collector = currentCollector
                        state.slot = slot
                        state.job = job
                        state.oldState = newState
                        // All locals are stored before emitting, because a suspended emit resumes
                        // at label 2 with only the continuation's fields to work from.
                        state.label = 2
                        if (currentCollector.emit(if (newState === Symbols.NULL) null else newState, state) === suspended) {
                            return suspended
                        }
                        oldState = newState
                    }
                }
                waitFirst = false
                // Park in the slot until an update marks it pending
                val none = FlowSupport.NONE
                // Swapping in NONE both consumes a PENDING signal and marks the slot idle. If the
                // slot was PENDING, the loop rereads the value at once without suspending.
                val previous = StateSlot.stateUpdater.getAndSet(slot, none)
                if (previous !== FlowSupport.PENDING) {
                    state.flow = flow
                    state.collector = currentCollector
                    state.slot = slot
                    state.job = job
                    state.oldState = oldState
                    state.label = 3
                    // The waiter is installed with a CAS from NONE. If an update changed the slot
                    // first, the waiter resumes itself at once so that signal is not lost; a CAS
                    // failure with the slot still NONE just retries.
                    val waiter = CancellableResume(1, ContinuationUtils.intercepted(state))
                    waiter.initCancellability()
                    var outcome: Any? = UnitValue.INSTANCE
                    while (true) {
                        if (StateSlot.stateUpdater.compareAndSet(slot, none, waiter)) {
                            break
                        }
                        if (StateSlot.stateUpdater.get(slot) !== none) {
                            waiter.resumeWith(outcome)
                            break
                        }
                    }
                    // getResult tells whether the waiter really suspended. If it was already
                    // resumed, the loop continues with a fresh read instead of returning.
                    val waitResult = waiter.getResult()
                    if (waitResult === suspended) {
                        outcome = waitResult
                    }
                    if (outcome === suspended) {
                        return suspended
                    }
                }
            }
        } catch (e: Throwable) {
            flow.freeSlot(slot)
            throw e
        }
    }

    override fun createSlot(): FlowSlot = StateSlot()

    /**
     * Returns this unchanged only for capacity 0 or -3 with SUSPEND, or capacity 0, 1 or -2 with
     * DROP_OLDEST; every other pair is wrapped in a FusedFlow. For example, capacity 1 with
     * DROP_OLDEST returns this, but capacity 1 with SUSPEND does not.
     */
    override fun fuse(context: ExecutionContext, capacity: Int, onBufferOverflow: OverflowPolicy): ValueFlow {
        return if (((capacity < 0 || capacity >= 2) && capacity != -2 || onBufferOverflow != OverflowPolicy.DROP_OLDEST) &&
            (capacity != 0 && capacity != -3 || onBufferOverflow != OverflowPolicy.SUSPEND)
        ) FusedFlow(this, context, capacity, onBufferOverflow) else this
    }

    @Suppress("UNCHECKED_CAST")
    override fun createSlotArray(): Array<FlowSlot?> = arrayOfNulls<StateSlot>(2) as Array<FlowSlot?>

    override val value: Any?
        get() {
            val nullMarker = Symbols.NULL
            val current = stateUpdater.get(this)
            return if (current == nullMarker) null else current
        }

    override fun setValue(value: Any?) {
        // A null expect makes the update unconditional.
        compareAndSet(null, value ?: Symbols.NULL)
    }

    @Suppress("UNCHECKED_CAST")
    override fun compareAndSet(expect: Any?, update: Any?): Boolean {
        val slots: Array<FlowSlot?>?
        var n: Int
        synchronized(this) {
            val current = stateUpdater.get(this)
            if (expect != null && current != expect) {
                return false
            }
            if (current == update) {
                return true
            }
            stateUpdater.set(this, update)
            var seq = this.sequence
            // Another thread is already notifying. Adding 2 keeps the count odd and makes that
            // thread take another pass, so this call returns without touching the slots.
            if ((seq and 1) != 0) {
                seq += 2
                this.sequence = seq
                return true
            }
            n = seq + 1
            this.sequence = n
            slots = this.slots
        }
        var s = slots
        while (true) {
            val stateSlots = s as Array<StateSlot?>?
            if (stateSlots != null) {
                for (slot in stateSlots) {
                    if (slot != null) {
                        // Mark the slot pending, or wake the collector parked in it
                        slotLoop@ while (true) {
                            // A null slot state, or one already PENDING, is left as it is.
                            val slotState = StateSlot.stateUpdater.get(slot) ?: break
                            val pending = FlowSupport.PENDING
                            if (slotState == pending) break
                            val none = FlowSupport.NONE
                            if (slotState == none) {
                                do {
                                    if (StateSlot.stateUpdater.compareAndSet(slot, slotState, pending)) break@slotLoop
                                } while (StateSlot.stateUpdater.get(slot) == slotState)
                                continue
                            }
                            // Any other state is a parked CancellableResume. It is swapped to NONE
                            // before being resumed, so only one updater resumes it.
                            do {
                                if (StateSlot.stateUpdater.compareAndSet(slot, slotState, none)) {
                                    (slotState as CancellableResume).resumeWith(UnitValue.INSTANCE)
                                    break@slotLoop
                                }
                            } while (StateSlot.stateUpdater.get(slot) == slotState)
                        }
                    }
                }
            }
            synchronized(this) {
                val seq = this.sequence
                // If no update arrived during the pass, the count returns to even and the call
                // ends. Otherwise the newest slots array is notified again under the new count.
                if (seq == n) {
                    this.sequence = n + 1
                    return true
                }
                s = this.slots
                n = seq
            }
        }
    }

    companion object {
        @JvmField
        val stateUpdater: AtomicReferenceFieldUpdater<StateFlowImpl, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(StateFlowImpl::class.java, Any::class.java, "_state\$volatile")
    }
}
