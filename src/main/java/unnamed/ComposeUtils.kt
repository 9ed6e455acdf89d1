/*
 * Collects Compose runtime helpers and text-selection helpers in one object: packing float pairs
 * into a Long, composable bodies that keep objects in composer slots, suspend pointer loops for
 * mouse and touch selection, restoring saved state from a Bundle, and reading bounded system
 * properties. The composable functions share one pattern: read composer.rememberedValue(), rebuild
 * the object when a changed/changedInstance check fires or the slot holds ComposerEmpty.VALUE,
 * then call updateRememberedValue. Slots are read in order, so the sequence of these reads must
 * stay the same across recompositions. The selection gestures share state through SelectionManager
 * and ClickCounter, and several trailing functions only forward to others.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import okhttp3.TlsVersion
import kotlin.coroutines.EmptyCoroutineContext

object ComposeUtils {
    @JvmStatic
    fun packFloats(val1: Float, val2: Float): Long {
        // val1 goes into the high 32 bits and val2 into the low 32. The sign-extension of val1
        // from toLong is pushed out by the shift. val2 must be masked, because a negative float
        // such as -1f (raw bits 0xBF800000) would otherwise sign-extend and overwrite the high
        // half. For example, packFloats(1f, 2f) gives 0x3F80000040000000.
        val v1 = val1.toRawBits().toLong()
        val v2 = val2.toRawBits().toLong()
        return v1 shl 32 or (v2 and 0xFFFFFFFFL)
    }

    /**
     * Composable body for one selection handle. It remembers a drag observer, an offset provider
     * and a pointer-input block, then draws AndroidSelectionHandles.SelectionHandle. The change
     * mask gives two bits per parameter: isStartHandle uses mask 6, direction uses 0x30 and
     * manager uses 0x180.
     */
    fun selectionHandle(isStartHandle: Boolean, direction: ResolvedTextDirection, manager: SelectionManager, composer: Composer, changed: Int) {
        composer.startRestartGroup(-1344558920)
        // two change bits per parameter, filled in where the caller left them open
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changed(isStartHandle)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(direction)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changedInstance(manager)) 256 else 128)
        }
        // 0x93 checks bit 0 and the low bit of each parameter's pair. The branch is taken only
        // when bit 0 is clear, all three parameters carry their "same" bit (2, 16, 128) and
        // composer.skipping is true.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // A value of 4 means the caller marked isStartHandle as changed. Together with a
            // manager change, this forces the observer, and further down the offset provider, to
            // be rebuilt.
            val startHandleBits = dirty and 0xe
            val observerInvalid = (startHandleBits == 4) or composer.changed(manager)
            var observerHolder = composer.rememberedValue()
            val empty = ComposerEmpty.VALUE
            if (observerInvalid || observerHolder === empty) {
                observerHolder = HandleDragObserver(manager, isStartHandle)
                composer.updateRememberedValue(observerHolder)
            }
            val observer = observerHolder as TextDragObserver
            val providerInvalid = composer.changedInstance(manager) or (startHandleBits == 4)
            var providerHolder = composer.rememberedValue()
            if (providerInvalid || providerHolder === empty) {
                providerHolder = TimerValue(manager, isStartHandle)
                composer.updateRememberedValue(providerHolder)
            }
            val offsetProvider = providerHolder as LongValueSource
            // Tells the handle whether the current selection is collapsed, meaning it has no
            // extent.
            val collapsed = TextRanges.collapsed(manager.getValue().selection)
            val modifier = ModifierCompanion.INSTANCE
            // The gesture block is rebuilt only when the observer instance itself changes, so it
            // keeps working across recompositions that reuse the same observer.
            val observerChanged = composer.changedInstance(observer)
            var pointerBlock = composer.rememberedValue()
            if (observerChanged || pointerBlock === empty) {
                pointerBlock = HandleGestures(observer, null)
                composer.updateRememberedValue(pointerBlock)
            }
            AndroidSelectionHandles.SelectionHandle(
                offsetProvider,
                isStartHandle,
                direction,
                collapsed,
                0L,
                PointerInputModifiers.pointerInput(modifier, observer, pointerBlock as Function2<*, *, *>),
                composer,
                (dirty shl 3) and 0x3f0
            )
        }
        // When the group can restart, the stored block calls this function again with the original
        // arguments and the original changed mask. This lets recomposition rerun only this handle.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = SelectionHandleRestart(isStartHandle, direction, manager, changed)
        }
    }

    /**
     * Waits until one event has every change passing PointerChanges.isUp. An event with no changes counts as all
     * up.
     */
    suspend fun awaitAllPointersUp(scope: PointerScope): PointerEvent {
        var event: PointerEvent = scope.awaitPointerEvent(PointerEventPass.Main)
        while (true) {
            val changes = event.changes
            var allUp = true
            for (index in 0 until changes.size) {
                if (!PointerChanges.isUp(changes[index])) {
                    allUp = false
                    break
                }
            }
            if (allUp) {
                return event
            }
            // There is no timeout, so the loop ends only on an all-up event or when the coroutine
            // is cancelled.
            event = scope.awaitPointerEvent(PointerEventPass.Main)
        }
    }

    /**
     * Counts clicks for a mouse press. A press within the double-tap timeout and within pointer
     * slop of the previous press adds one. Any other press resets the count to 1. One click
     * selects with None, two with Word, and three or more with Paragraph, so a third quick click
     * on the same spot gives a paragraph selection.
     */
    suspend fun handleMouseSelection(scope: PointerScope, observer: MouseSelectionObserver, clickCounter: ClickCounter, down: PointerEvent) {
        val previous = clickCounter.prevClick as PointerChange?
        val current = down.changes[0]
        if (previous != null) {
            val timeDelta = current.uptime - previous.uptime
            val viewConfiguration = clickCounter.viewConfiguration as ViewConfiguration
            if (timeDelta < viewConfiguration.getDoubleTapTimeoutMillis()) {
                val slop = DragGestureDetectorKt.pointerSlop(viewConfiguration, previous.type)
                if (ValueWrapper.getDistance(ValueWrapper.minus(previous.position, current.position)) < slop) {
                    clickCounter.clicks++
                } else {
                    clickCounter.clicks = 1
                }
            } else {
                clickCounter.clicks = 1
            }
        } else {
            clickCounter.clicks = 1
        }
        // The current press is stored even when no selection starts, so the next press is always
        // compared with this one.
        clickCounter.prevClick = current
        val firstChange = down.changes[0]
        val clicks = clickCounter.clicks
        val adjustment: SelectionAdjustment = when (clicks) {
            1 -> SelectionAdjustment.None
            2 -> SelectionAdjustment.Word
            else -> SelectionAdjustment.Paragraph
        }
        val position = firstChange.position
        val manager = observer.manager
        var started = false
        // No selection starts over empty text or when the manager is not enabled. The event is then returned
        // unconsumed.
        if (manager.getEnabled() && manager.getValue().annotatedText.text.length != 0) {
            val state = manager.state
            if (state != null && state.layoutResult != null) {
                manager.focusRequester?.requestFocus()
                // The drag start is recorded, previousRawDragOffset is reset to -1 and selection
                // mode is entered before updateSelection is called, so updateSelection receives
                // the new dragBeginPosition.
                manager.dragBeginPosition = position
                manager.previousRawDragOffset = -1
                manager.enterSelectionMode(true)
                observer.updateSelection(manager.getValue(), manager.dragBeginPosition, true, adjustment)
                started = true
            }
        }
        if (!started) {
            return
        }
        // Changes still matching positionChanged are consumed only when drag returns true.
        if (DragGestureDetectorKt.drag(scope, firstChange.id, ExtendDragCallback(observer, 27, adjustment))) {
            val changes = scope.node.currentEvent.changes
            for (index in 0 until changes.size) {
                val change = changes[index]
                if (PointerChanges.positionChanged(change)) {
                    change.consume()
                }
            }
        }
    }

    /**
     * Touch drag path. It returns quietly when awaitDragOrCancellation yields null. The observer
     * gets onStart, then onStop if drag returns true, or onCancel if drag returns false.
     */
    suspend fun awaitSelectionDrag(scope: PointerScope, observer: TextDragObserver, down: PointerEvent) {
        try {
            val downChange = down.changes.first()
            val dragStart: PointerChange = DragGestureDetectorKt.awaitDragOrCancellation(scope, downChange.id) ?: return
            val position = dragStart.position
            val slop = DragGestureDetectorKt.pointerSlop(scope.getViewConfiguration(), downChange.type)
            if (!(ValueWrapper.getDistance(ValueWrapper.minus(downChange.position, position)) < slop)) {
                return
            }
            observer.onStart(position)
            if (DragGestureDetectorKt.drag(scope, dragStart.id, DragCallback(observer, 1))) {
                val changes = scope.node.currentEvent.changes
                for (index in 0 until changes.size) {
                    val change = changes[index]
                    if (PointerChanges.positionChanged(change)) {
                        change.consume()
                    }
                }
                observer.onStop()
            } else {
                observer.onCancel()
            }
        } catch (e: CancellationException) {
            observer.onCancel()
            throw e
        }
    }

    /**
     * Keeps three slots: a producer lambda, rebuilt when the context or flow instance changes; a
     * MutableState seeded once from flow.value; and an effect lambda. The launched effect is keyed
     * on flow and context, so collection restarts when either changes.
     */
    fun collectAsState(flow: MutableValueFlow, composer: Composer): MutableState<Any?> {
        val context = EmptyCoroutineContext
        val initialValue = flow.value
        val collectorInvalid = composer.changedInstance(context) or composer.changedInstance(flow)
        var collectorHolder = composer.rememberedValue()
        val empty = ComposerEmpty.VALUE
        if (collectorInvalid || collectorHolder === empty) {
            collectorHolder = CollectAsStateProducer(context, flow, null)
            composer.updateRememberedValue(collectorHolder)
        }
        val collector = collectorHolder as Function2<*, *, *>
        var stateHolder = composer.rememberedValue()
        // The state slot is created only once, so switching to a new flow keeps the old value
        // until the new collector writes to it.
        if (stateHolder === empty) {
            stateHolder = createMutableState(initialValue, StatePolicies.defaultPolicy)
            composer.updateRememberedValue(stateHolder)
        }
        val state = stateHolder as MutableState<Any?>
        val collectorChanged = composer.changedInstance(collector)
        var effectHolder = composer.rememberedValue()
        if (collectorChanged || effectHolder === empty) {
            effectHolder = ProduceStateEffect(collector, state, null)
            composer.updateRememberedValue(effectHolder)
        }
        Effects.launchedEffect(composer, effectHolder as Function2<*, *, *>, flow, context)
        return state
    }

    /**
     * With no restored bundle, the handle starts from a copy of defaultState's entries, or empty
     * when that is also null. A restored bundle must hold parallel "keys" and "values" lists of
     * equal length, otherwise an IllegalStateException is thrown.
     */
    fun createHandle(restoredState: Bundle?, defaultState: Bundle?): StateHandle {
        if (restoredState == null) {
            return if (defaultState == null) {
                StateHandle()
            } else {
                val state = HashMap<String, Any?>()
                for (key in defaultState.keySet()) {
                    state[key] = defaultState.get(key)
                }
                StateHandle(state)
            }
        }
        // The loader must be set before reading, so the parcelables resolve with StateHandle's class
        // loader.
        val classLoader = StateHandle::class.java.classLoader!!
        restoredState.classLoader = classLoader
        val keys = restoredState.getParcelableArrayList<Parcelable>("keys")
        val values = restoredState.getParcelableArrayList<Parcelable>("values")
        if (keys == null || values == null || keys.size != values.size) {
            throw IllegalStateException("Invalid bundle passed as restored state")
        }
        // LinkedHashMap keeps the order of the keys list. If a key appears twice, the later value
        // overwrites the earlier one.
        val state = LinkedHashMap<String, Any?>()
        for (i in 0 until keys.size) {
            state[keys[i] as String] = values[i]
        }
        return StateHandle(state)
    }

    /**
     * Each thread lazily gets its own empty vector, which is stored in the thread local and then
     * reused on later calls from that thread.
     */
    fun threadLocalVector(): MutableVector {
        val local = DerivedStateLocals.derivedStateObservers
        var vector = local.get() as MutableVector?
        if (vector == null) {
            vector = MutableVector(arrayOfNulls<DerivedStateObserver>(0) as Array<Any?>)
            local.set(vector)
        }
        return vector
    }

    fun createDerivedState(calculation: () -> Any?): DerivedSnapshotState {
        DerivedStateLocals.calculationBlockNestedLevel
        return DerivedSnapshotState(calculation, null)
    }

    /**
     * Matches exact, case-sensitive JSSE protocol names. For example, "TLSv1" maps to TLS_1_0,
     * while "tlsv1.2" throws IllegalArgumentException.
     */
    fun tlsVersionForJavaName(javaName: String): TlsVersion {
        return when (javaName) {
            "TLSv1.3" -> TlsVersion.TLS_1_3
            "TLSv1.2" -> TlsVersion.TLS_1_2
            "TLSv1.1" -> TlsVersion.TLS_1_1
            "TLSv1" -> TlsVersion.TLS_1_0
            "SSLv3" -> TlsVersion.SSL_3_0
            else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
        }
    }

    fun unsaveableValueMessage(value: Any?): String {
        return "$value cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
    }

    fun findViewTreeOwner(view: View): ViewTreeOwner? {
        // Starts at the view itself and walks up through ViewTreeLookup.parent until that returns
        // null. It returns the first non-null owner, or null when no view on the path has one.
        return generateSequence(view, ViewTreeLookup.parent).mapNotNull(ViewTreeLookup.owner).firstOrNull()
    }

    fun halveOffset(offset: Long): Long {
        // both halves hold NaN bits: the unspecified value
        if (offset == 9205357640488583168L) Offsets.throwUnspecified()
        // The high 32 bits are x and the low 32 are y. Each half is divided separately and then
        // repacked, so an offset of (10f, 4f) becomes (5f, 2f).
        val x = Float.fromBits((offset shr 32).toInt())
        val y = Float.fromBits((offset and 0xFFFFFFFFL).toInt())
        return Geometry.packOffset(x / 2f, y / 2f)
    }

    /**
     * Returns true only when every change has type 2. An event with no changes also returns true.
     */
    fun allItemsHaveFlag(flagged: PointerEvent): Boolean {
        val list = flagged.changes
        for (i in list.indices) {
            if (list[i].type != 2) return false
        }
        return true
    }

    /**
     * Returns false when the state has no layout coordinates yet. Otherwise the handle position is
     * tested against the window bounds, and both edges count as inside.
     */
    fun isPositionInBounds(layoutCoordinates: SelectionManager, isUnconsumed: Boolean): Boolean {
        val bounds = layoutCoordinates.state.layoutCoordinates ?: return false
        val zone = LayoutCoordinatesKt.boundsInWindow(bounds)
        val position = layoutCoordinates.getHandlePosition(isUnconsumed)
        val x = ValueWrapper.getX(position)
        val y = ValueWrapper.getY(position)
        return x in zone.left..zone.right && y in zone.top..zone.bottom
    }

    @JvmStatic
    fun createMutableState(value: Any?, policy: SnapshotMutationPolicy): SnapshotMutableStateImpl {
        SnapshotKt.threadSnapshot
        return SnapshotMutableStateImpl(value, policy)
    }

    /**
     * The registry key is the composer's compound key hash in base 36. On first composition the
     * value is restored from the registry through the saver, or comes from init() when nothing was
     * restored. The stored value is reused only while inputs match, and a SideEffect keeps the
     * holder's saver, registry, key, value and inputs up to date.
     */
    fun rememberSaveable(
        inputs: Array<Any?>,
        saver: Saver?,
        init: () -> Any?,
        composer: Composer,
        changed: Int,
        defaults: Int
    ): Any? {
        var currentSaver = saver
        // Bit 2 of defaults replaces any passed saver with DefaultSavers.autoSaver.
        if ((defaults and 2) != 0) {
            currentSaver = DefaultSavers.autoSaver
        }
        val key = composer.compoundKeyHash.toString(36)
        val activeSaver = currentSaver as Saver
        val registry = composer.consume(RegistryLocals.LOCAL_REGISTRY) as StateRegistry?
        var holder = composer.rememberedValue()
        val empty = ComposerEmpty.VALUE
        var value: Any? = null
        if (holder === empty) {
            val restored = registry?.consumeRestored(key)
            val restoredValue = if (restored != null) activeSaver.restore(restored) else null
            val initialValue = restoredValue ?: init()
            holder = SaveableHolder(activeSaver, registry, key, initialValue, inputs)
            composer.updateRememberedValue(holder)
        }
        val saveableHolder = holder as SaveableHolder
        // The comparison is element by element. Stored inputs of [1, "a"] match new inputs of [1,
        // "a"] even when the arrays are different instances.
        if (Arrays.equals(inputs, saveableHolder.inputs)) {
            value = saveableHolder.value
        }
        // A null result, whether the inputs differed or the stored value is itself null, makes
        // init() run again on this composition.
        if (value == null) {
            value = init()
        }
        val invalid = composer.changedInstance(saveableHolder) or composer.changedInstance(activeSaver) or composer.changedInstance(registry) or
            composer.changed(key) or composer.changedInstance(value) or composer.changedInstance(inputs)
        var update = composer.rememberedValue()
        if (invalid || update === empty) {
            update = SaveableHolderUpdate(saveableHolder, activeSaver, registry, key, value, inputs)
            composer.updateRememberedValue(update)
        }
        Effects.sideEffect(update as () -> Any?, composer)
        return value
    }

    @JvmStatic
    fun <T> rememberMutableState(value: T, composer: Composer): MutableState<T> {
        var holder = composer.rememberedValue()
        if (holder === ComposerEmpty.VALUE) {
            holder = createMutableState(value, StatePolicies.defaultPolicy)
            composer.updateRememberedValue(holder)
        }
        val state = holder as MutableState<T>
        // The value is overwritten on every composition, so code that holds this state always
        // reads the latest argument rather than the first one.
        state.value = value
        return state
    }

    @JvmStatic
    fun updateStateIfChanged(composer: Composer, block: Function2<*, *, *>, newValue: Any?) {
        // Writes whenever inserting is set, or when the slot is not equal to newValue.
        val shouldUpdate = composer.inserting || composer.rememberedValue() != newValue
        // Comparison uses equals. On a match the slot is left as it is and block is not applied.
        if (shouldUpdate) {
            composer.updateRememberedValue(newValue)
            composer.apply(newValue, block)
        }
    }

    @JvmStatic
    fun getStringResource(resId: Int, composer: Composer): String {
        // Consuming LocalConfiguration makes this read depend on the configuration, so a
        // configuration change recomposes it and the string is looked up again.
        composer.consume(LocalConfiguration)
        val context = composer.consume(LocalContext) as Context
        return context.resources.getString(resId)
    }

    @JvmStatic
    fun getLongSystemProperty(
        key: String,
        defaultValue: Long,
        min: Long,
        max: Long
    ): Long {
        SystemProps.INSTANCE
        val property = try {
            System.getProperty(key)
        } catch (e: SecurityException) {
            null
        } ?: return defaultValue

        val value = property.toLongOrNull()
            ?: error("System property '$key' has unrecognized value '$property'")

        if (value !in min..max) {
            error("System property '$key' should be in range $min..$max, but is '$value'")
        }

        return value
    }

    /**
     * The functions from here on only forward their arguments unchanged to the functions above.
     */
    @JvmStatic
    fun mutableStateOf(value: Any?, policy: SnapshotMutationPolicy): SnapshotMutableStateImpl = createMutableState(value, policy)

    fun setProperty(composer: Composer, block: Function2<*, *, *>, newValue: Any?) = updateStateIfChanged(composer, block, newValue)

    fun <T> rememberUpdated(value: T, composer: Composer): MutableState<T> = rememberMutableState(value, composer)

    @JvmStatic
    fun <T> rememberUpdatedState(value: T, composer: Composer): MutableState<T> = rememberMutableState(value, composer)

    fun rememberDerivedState(flow: MutableValueFlow, composer: Composer): MutableState<Any?> = collectAsState(flow, composer)

    @JvmStatic
    fun rememberSaveableValue(inputs: Array<Any?>, saver: Saver?, init: () -> Any?, composer: Composer, changed: Int, defaults: Int): Any? =
        rememberSaveable(inputs, saver, init, composer, changed, defaults)

    // bit 8 of the defaults mask selects Int.MAX_VALUE as the upper bound
    fun getIntSystemProperty(defaultValue: Int, defaultsMask: Int, key: String): Int =
        getLongSystemProperty(
            key,
            defaultValue.toLong(),
            1L,
            if ((defaultsMask and 8) != 0) Int.MAX_VALUE.toLong() else 2097150L
        ).toInt()
}
