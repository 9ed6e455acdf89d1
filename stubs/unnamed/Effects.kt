// Stand-in for Compose's effects (SideEffect, LaunchedEffect, DisposableEffect, rememberCoroutineScope, produceState
// for collectAsState) and for the Android UI dispatcher and frame clock they run on, under the names the files use.
package unnamed

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/** A remembered value told when it enters the composition (after the pass) and when it leaves. */
interface RememberObserver {
    /**
     * A value remembered and then dropped without being applied gets no callback here; Compose's
     * RememberObserver also has onAbandoned for that case.
     */
    fun onRemembered()

    fun onForgotten()
}

/** What a DisposableEffect returns: dispose runs when the effect leaves the composition or restarts. */
fun interface DisposableHandle {
    fun dispose()
}

fun interface Disposable : DisposableHandle

/** A LaunchedEffect block: a suspend function of its coroutine scope, written as invoke(scope, continuation). */
interface EffectBlock : (Any?, Any?) -> Any?

/** DisposableEffectImpl: runs effect(scope) once remembered and disposes its result once forgotten. */
class DisposableEffectHandle(private val effect: (Any?) -> Any?) : RememberObserver {
    private var result: DisposableHandle? = null

    override fun onRemembered() {
        result = effect(this) as DisposableHandle?
    }

    override fun onForgotten() {
        result?.dispose()
        result = null
    }
}

/** rememberCoroutineScope's holder: the scope is cancelled when it leaves the composition. */
class ScopeHolder(@JvmField val scope: CoroutineScope) : RememberObserver {
    override fun onRemembered() {}

    override fun onForgotten() = scope.cancel()
}

/** A LaunchedEffect: block runs in a new coroutine on the main thread while remembered. */
private class LaunchedEffect(private val block: Any) : RememberObserver {
    private var job: Job? = null

    @Suppress("UNCHECKED_CAST")
    override fun onRemembered() {
        job?.cancel()
        // Launches on Effects.context, the main UI dispatcher and its frame clock, whereas
        // Compose's LaunchedEffect launches in the composer's apply coroutine context.
        job = CoroutineScope(Effects.context).launch {
            suspendCoroutineUninterceptedOrReturn<Any?> { (block as (Any?, Any?) -> Any?)(this, it) }
        }
    }

    override fun onForgotten() {
        job?.cancel()
        job = null
    }
}

object Effects {
    /** The effects' coroutine context: the main UI dispatcher and its frame clock. */
    internal val context by lazy { UiDispatcher.main + UiDispatcher.main.frameClock }

    /** SideEffect: effect (a function object of no arguments) runs after the pass. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun sideEffect(effect: Any, composer: Composer) = composer.recordSideEffect(effect as () -> Any?)

    /** LaunchedEffect(keys, block): restarted when a key changes. */
    @JvmStatic
    fun launchedEffect(composer: Composer, block: Any, vararg keys: Any?) {
        var invalid = false
        for (key in keys) invalid = composer.changed(key) or invalid
        if (composer.rememberedValue() === ComposerEmpty.VALUE || invalid) composer.updateRememberedValue(LaunchedEffect(block))
    }

    /** SubcomposeLayout(modifier, measurePolicy); bit 1 of defaults: modifier is default (Modifier). */
    @JvmStatic
    fun runEffect(modifier: Any?, block: Any, composer: Composer, changed: Int, defaults: Int) =
        SubcomposeLayouts.layout(if (defaults and 1 != 0) ModifierCompanion.INSTANCE else modifier as Modifier, block, composer)

    /** rememberCoroutineScope's scope. */
    @JvmStatic
    fun createScope(composer: Composer): CoroutineScope = CoroutineScope(context + Job())

    @JvmStatic
    fun tween(durationMillis: Int, easing: Any?, mask: Int) = AnimationSpecs.tween(durationMillis, easing, mask)

    @JvmStatic
    fun springSpec(dampingRatio: Float, stiffness: Float, visibilityThreshold: Any?, mask: Int) =
        AnimationSpecs.spring(dampingRatio, stiffness, visibilityThreshold, mask)
}

object LaunchedEffects {
    @JvmStatic
    fun launchedEffect(composer: Composer, block: Any, key: Any?) = Effects.launchedEffect(composer, block, key)
}

object EffectHelpers {
    @JvmStatic
    fun observeEffect(composer: Composer, block: Any, key: Any?) = Effects.launchedEffect(composer, block, key)

    /** DisposableEffect(keys, effect): restarted when a key changes. */
    @JvmStatic
    fun restartOnChange(keys: Array<Any?>, effect: JobAction, composer: Composer) {
        var invalid = false
        for (key in keys) invalid = composer.changed(key) or invalid
        if (composer.rememberedValue() === ComposerEmpty.VALUE || invalid) composer.updateRememberedValue(DisposableEffectHandle(effect))
    }
}

/** collectAsState's effect block: runs collector (a CollectAsStateProducer) into state. */
class ProduceStateEffect(private val collector: Function2<*, *, *>, private val state: MutableState<Any?>, completion: Continuation?) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = (collector as (Any?, Any?) -> Any?).invoke(state, p2)
}

/** collectAsState's producer: collects flow into the state, in context unless it is empty. */
class CollectAsStateProducer(private val context: CoroutineContext, private val flow: MutableValueFlow, completion: Continuation?) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val state = p1 as StateHolder
        val collect: suspend () -> Unit = {
            if (context == EmptyCoroutineContext) {
                flow.collect { state.setValue(it) }
            } else {
                withContext(context) { flow.collect { state.setValue(it) } }
            }
        }
        return collect.startCoroutineUninterceptedOrReturn(p2 as Continuation)
    }
}

/** MonotonicFrameClock: withFrameNanos runs onFrame at the next frame, with its time. */
interface FrameClock : CoroutineContext.Element {
    suspend fun withFrameNanos(onFrame: (Long) -> Any?): Any?

    override val key: CoroutineContext.Key<*> get() = Key

    companion object Key : CoroutineContext.Key<FrameClock>
}

/**
 * The main-thread dispatcher (AndroidUiDispatcher): dispatched tasks run from a Handler post; frame callbacks run
 * at the next Choreographer frame; both go through FrameCallbackDispatcher. frameClock waits for those frames.
 * Posts are checked against the queues rather than flags, so a post a test's looper reset dropped is made again.
 */
class UiDispatcher(@JvmField val choreographer: Choreographer, @JvmField val handler: Handler) : CoroutineDispatcher() {
    @JvmField val lock = Any()
    @JvmField var toRunOnFrame = ArrayList<Choreographer.FrameCallback>()
    @JvmField var spareToRunOnFrame = ArrayList<Choreographer.FrameCallback>()
    @JvmField var scheduledFrameDispatch = false
    private val tasks = ArrayDeque<Runnable>()
    private val callback = FrameCallbackDispatcher(this)

    /**
     * Posts only to the handler; AndroidUiDispatcher also posts a frame callback for a dispatch,
     * so its tasks run at the handler post or the next frame, whichever comes first.
     */
    override fun dispatch(context: CoroutineContext, block: Runnable) = synchronized(lock) {
        tasks.addLast(block)
        if (!handler.hasCallbacks(callback)) handler.post(callback)
    }

    fun postFrameCallback(frameCallback: Choreographer.FrameCallback) = synchronized(lock) {
        toRunOnFrame += frameCallback
        scheduledFrameDispatch = true
        choreographer.removeFrameCallback(callback)
        choreographer.postFrameCallback(callback)
    }

    fun removeFrameCallback(frameCallback: Choreographer.FrameCallback) = synchronized(lock) {
        toRunOnFrame.remove(frameCallback)
    }

    @JvmField
    val frameClock = object : FrameClock {
        override suspend fun withFrameNanos(onFrame: (Long) -> Any?): Any? = suspendCancellableCoroutine { continuation ->
            val frameCallback = Choreographer.FrameCallback { continuation.resumeWith(runCatching { onFrame(it) }) }
            postFrameCallback(frameCallback)
            continuation.invokeOnCancellation { removeFrameCallback(frameCallback) }
        }
    }

    /**
     * main takes Choreographer.getInstance() of whichever thread first reads it, and that call
     * throws on a thread without a Looper; AndroidUiDispatcher.Main always fetches the main
     * thread's choreographer.
     */
    companion object {
        /** The dispatcher of the main thread (first used on it). */
        @JvmStatic
        val main by lazy { UiDispatcher(Choreographer.getInstance(), Handler(Looper.getMainLooper())) }

        /** Runs the dispatched tasks until none is left. */
        @JvmStatic
        fun performTrampolineDispatch(dispatcher: UiDispatcher) {
            while (true) {
                val task = synchronized(dispatcher.lock) { dispatcher.tasks.removeFirstOrNull() } ?: return
                task.run()
            }
        }
    }
}
