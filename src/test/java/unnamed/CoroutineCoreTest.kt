/*
 * Checks three pieces of coroutine machinery under runBlocking. StateFlowImpl must hand a
 * collector on Dispatchers.Default only new, distinct values. LimitedDispatcher must cap how many
 * tasks run at once over a four-thread pool. SourceCollectContinuation must drive a SuspendTask
 * whose body really suspends in delay and then returns or throws.
 */
package unnamed

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CoroutineCoreTest {
    @Test
    fun stateFlowDeliversLatestDistinctValuesToAnotherCoroutine() = runBlocking {
        val state = StateFlowImpl(0)
        // An unlimited channel means send never suspends, so the collector is never held back by
        // the test's receives.
        val seen = Channel<Any?>(Channel.UNLIMITED)
        val collector = launch(Dispatchers.Default) { state.collect { seen.send(it) } }
        // Waiting for the initial 0 proves the collector has subscribed; a setValue made before
        // that could replace 0 and fail this check.
        assertEquals(0, seen.receive())
        state.setValue(1)
        assertEquals(1, seen.receive())
        // Setting 1 again equals the current value, so nothing is emitted; only 2 arrives next,
        // and the empty channel at the end shows no second 1 was sent.
        state.setValue(1)
        state.setValue(2)
        assertEquals(2, seen.receive())
        assertEquals(2, state.value)
        assertFalse(state.compareAndSet(1, 3))
        collector.cancel()
        collector.join()
        assertTrue(seen.isEmpty)
    }

    @Test
    fun limitedDispatcherNeverRunsMoreThanItsLimit() {
        val pool = Executors.newFixedThreadPool(4)
        // Twenty tasks share four threads, but at most 2 may run at once; each Thread.sleep holds
        // its thread for 5 ms, so the test expects the peak to reach exactly 2.
        val limited = LimitedDispatcher(pool.asCoroutineDispatcher(), 2)
        val running = AtomicInteger()
        val peak = AtomicInteger()
        val done = AtomicInteger()
        runBlocking {
            coroutineScope {
                repeat(20) {
                    launch(limited) {
                        peak.accumulateAndGet(running.incrementAndGet(), ::maxOf)
                        Thread.sleep(5)
                        running.decrementAndGet()
                        done.incrementAndGet()
                    }
                }
            }
        }
        pool.shutdown()
        assertEquals(2, peak.get())
        assertEquals(20, done.get())
    }

    @Test
    fun handWrittenFrameSuspendsAndResumesThroughARealSuspendFunction() = runBlocking {
        for (failure in listOf(null, IllegalStateException("write failed"))) {
            var resumed = false
            val task = object : SuspendTask {
                // startCoroutineUninterceptedOrReturn runs the block until delay suspends it and
                // returns COROUTINE_SUSPENDED; resuming later completes the continuation with Unit
                // or with the thrown failure.
                override fun execute(continuation: Continuation): Any? = (suspend {
                    delay(10)
                    resumed = true
                    if (failure != null) throw failure
                }).startCoroutineUninterceptedOrReturn(continuation)
            }
            @Suppress("UNCHECKED_CAST")
            val frame = SourceCollectContinuation(task, null) as suspend CoroutineScope.() -> Unit
            // A SupervisorJob parent keeps the failure from cancelling runBlocking, so it surfaces
            // only through await.
            val run = async(SupervisorJob(), block = frame)
            // yield lets the frame start and reach delay; staying active afterwards shows it
            // suspended rather than finishing at once.
            yield()
            assertTrue(run.isActive)
            val outcome = runCatching { run.await() }
            assertTrue(resumed)
            // Messages rather than instances are compared, since await may rethrow a copy with a
            // recovered stack trace; with no failure, both sides are null.
            assertEquals(failure?.message, outcome.exceptionOrNull()?.message)
        }
    }
}
