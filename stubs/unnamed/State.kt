// Stand-in for Compose's state and snapshot system (mutable state, mutation policies, derived state, snapshots and
// their observers) under the names the files use: each state holds one global value; snapshots route the read and
// write observers of the thread, and every write is handed at once to the apply observers.
package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

interface SnapshotMutationPolicy {
    fun equivalent(a: Any?, b: Any?): Boolean
}

/**
 * Composer.Empty and the three mutation policies, one R8-merged class in the files, which declare it as MarkerObject,
 * Sentinel, Singletons and SlotKey. kind: 0 Empty, 1 structural, 2 referential, 3 never equal.
 */
class MarkerObject private constructor(private val kind: Int) : SnapshotMutationPolicy, Sentinel, Singletons, SlotKey {
    override fun equivalent(a: Any?, b: Any?) = when (kind) {
        1 -> a == b
        2 -> a === b
        else -> false
    }

    override fun toString() = arrayOf("Empty", "StructuralEqualityPolicy", "ReferentialEqualityPolicy", "NeverEqualPolicy")[kind]

    companion object {
        @JvmField val DEFAULT_POLICY = MarkerObject(1)
        internal val empty = MarkerObject(0)
        internal val referential = MarkerObject(2)
        internal val neverEqual = MarkerObject(3)
    }
}

interface Sentinel {
    companion object {
        @JvmField val DEFAULT_POLICY = MarkerObject.DEFAULT_POLICY
        @JvmField val NEVER_EQUAL = MarkerObject.neverEqual
        /** The CreationExtras key of a view model's key (R8 put it here). */
        @JvmField val VIEW_MODEL_KEY = TypedKey(11)
    }
}

interface Singletons : SnapshotMutationPolicy {
    companion object {
        @JvmField val equalityPolicy = MarkerObject.DEFAULT_POLICY
        /** VisualTransformation.None (R8 put it here). */
        @JvmField val noTransform = TextTransform { it }
    }
}

interface SlotKey {
    companion object {
        @JvmField val NEVER_EQUAL = MarkerObject.neverEqual
    }
}

/** The mutation policies: structural equality (the default), never equal and referential equality. */
object StatePolicies {
    @JvmField val defaultPolicy: SnapshotMutationPolicy = MarkerObject.DEFAULT_POLICY
    @JvmField val neverEqualPolicy: SnapshotMutationPolicy = MarkerObject.neverEqual
    @JvmField val referentialEqualityPolicy: SnapshotMutationPolicy = MarkerObject.referential
}

/** State: a value to read. */
interface UpdatedState : ValueProvider

/** A state that can be written. */
/** MutableState under the name the top bar's actions take it by. */
interface UiAction

interface WritableState {
    fun setValue(value: Any?)
}

interface SnapshotState : StateHolder

/**
 * The mutable state (SnapshotMutableStateImpl, parcelable). A read is reported to the thread's snapshot observers;
 * a write the policy finds different is reported to the write and apply observers.
 */
open class SnapshotMutableStateImpl(value: Any?, @JvmField val policy: SnapshotMutationPolicy) : MutableState<Any?>, SnapshotState, Parcelable {
    /**
     * One value is shared by all snapshots and threads, so a write is seen everywhere at once.
     * Compose keeps the write in the writing snapshot until that snapshot is applied.
     */
    @Volatile
    private var current = value

    override fun getValue(): Any? {
        Snapshot.notifyRead(this)
        return current
    }

    override fun setValue(value: Any?) {
        if (policy.equivalent(current, value)) return
        current = value
        Snapshot.notifyWrite(this)
    }

    override fun toString() = "MutableState(value=$current)"

    override fun describeContents() = 0

    /** The value, then the policy code StateCreator reads back: 0 never equal, 1 structural, 2 referential. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(current)
        parcel.writeInt(
            when {
                policy === StatePolicies.neverEqualPolicy -> 0
                policy === StatePolicies.defaultPolicy -> 1
                policy === StatePolicies.referentialEqualityPolicy -> 2
                else -> throw IllegalStateException("Only known types of MutableState's SnapshotMutationPolicy are supported")
            }
        )
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = StateCreator() as Parcelable.Creator<SnapshotMutableStateImpl>
    }
}

/** MutableIntState. */
class IntState(value: Int) : SnapshotMutableStateImpl(value, MarkerObject.DEFAULT_POLICY) {
    fun getInt() = getValue() as Int

    fun setInt(value: Int) = setValue(value)

    fun getIntValue() = getInt()

    fun setIntValue(value: Int) = setInt(value)
}

object StateFactory {
    @JvmStatic
    fun intState(value: Int) = IntState(value)
}

/** DerivedSnapshotState: calculation runs on every read, so its reads are observed by whoever reads this. */
class DerivedSnapshotState(private val calculation: () -> Any?, private val policy: SnapshotMutationPolicy?) : UpdatedState {
    /**
     * The calculation runs again on each read and the policy is never consulted. Compose caches
     * the result and recomputes it only after a dependency changes.
     */
    override fun getValue() = calculation()
}

/** A thread-local of the snapshot system. */
class SnapshotThreadLocal : ThreadLocal<Any?>()

/** The derived-state thread locals. */
object DerivedStateLocals {
    @JvmField val calculationBlockNestedLevel = SnapshotThreadLocal()
    @JvmField val derivedStateObservers = SnapshotThreadLocal()
}

interface DerivedStateObserver

/** A snapshot: the read and write observers in force while it is the thread's current one (enter/restore). */
abstract class Snapshot internal constructor() {
    val id = ids.getAndIncrement()

    /** The thread that took it. */
    @JvmField val ownerId: Long = Thread.currentThread().id

    internal abstract val reads: JobAction?

    internal abstract val writes: JobAction?

    /** Makes this the thread's current snapshot and returns the one before. */
    fun enter(): Snapshot? {
        val previous = SnapshotKt.threadSnapshot.get()
        SnapshotKt.threadSnapshot.set(this)
        return previous
    }

    /** Values are global, so a snapshot holds nothing to release. */
    open fun dispose() {}

    /**
     * Writes are not refused in the nested snapshot here. Compose's read-only nested snapshot
     * throws when a state is written in it.
     */
    fun takeNested(readObserver: JobAction?): Snapshot = NestedSnapshot(this, readObserver, true)

    companion object {
        private val ids = AtomicInteger(1)
        private val applyObservers = CopyOnWriteArrayList<(Set<Any?>, Snapshot) -> Any?>()
        private val global: Snapshot = GlobalSnapshot(null, null, null, false, false)

        @JvmStatic
        fun restore(previous: Snapshot?) = SnapshotKt.threadSnapshot.set(previous)

        @JvmStatic
        fun current(): Snapshot = SnapshotKt.threadSnapshot.get() ?: global

        /** Observer(changed states, snapshot) is called for every write, on the writing thread. */
        @JvmStatic
        fun registerApplyObserver(observer: (Set<Any?>, Snapshot) -> Any?): DisposableHandle {
            applyObservers += observer
            return DisposableHandle { applyObservers -= observer }
        }

        internal fun notifyRead(state: Any) {
            SnapshotKt.threadSnapshot.get()?.reads?.invoke(state)
        }

        // Apply observers hear each write at once, one state per call, on the writing thread.
        // Compose gathers changed states and reports them when a snapshot is applied or global
        // changes are sent.
        internal fun notifyWrite(state: Any) {
            val snapshot = current()
            snapshot.writes?.invoke(state)
            val changed = setOf<Any?>(state)
            for (observer in applyObservers) observer(changed, snapshot)
        }
    }
}

abstract class MutableSnapshot internal constructor() : Snapshot()

/**
 * The observing mutable snapshot (TransparentObserverMutableSnapshot). The files keep its read observer in the field
 * writeObserver and its write observer in readObserver (SearchBarComposables), so the fields are named that way round.
 */
class GlobalSnapshot(
    previous: MutableSnapshot?,
    specifiedReadObserver: JobAction?,
    specifiedWriteObserver: JobAction?,
    mergeParentObservers: Boolean,
    ownsPrevious: Boolean,
) : MutableSnapshot() {
    @JvmField var writeObserver = SnapshotKt.mergeReadObserver(specifiedReadObserver, previous?.reads, mergeParentObservers)
    @JvmField var readObserver =
        if (mergeParentObservers) SnapshotKt.mergeWriteObserver(specifiedWriteObserver, previous?.writes) else specifiedWriteObserver

    override val reads get() = writeObserver

    override val writes get() = readObserver
}

/** A snapshot taken inside another (NestedReadonlySnapshot / TransparentObserverSnapshot). */
class NestedSnapshot(private val parent: Snapshot, readObserver: JobAction?, mergeParentObservers: Boolean) : Snapshot() {
    @JvmField var readObserver = SnapshotKt.mergeReadObserver(readObserver, parent.reads, mergeParentObservers)

    override val reads get() = readObserver

    override val writes get() = parent.writes
}

object SnapshotKt {
    @JvmField val threadSnapshot = ThreadLocal<Snapshot?>()

    /** A snapshot over previous that observes reads with readObserver only. */
    @JvmStatic
    fun takeNewSnapshot(previous: Snapshot?, readObserver: JobAction?, ownsPrevious: Boolean): Snapshot =
        if (previous == null || previous is MutableSnapshot) {
            GlobalSnapshot(previous as MutableSnapshot?, readObserver, null, false, ownsPrevious)
        } else {
            NestedSnapshot(previous, readObserver, false)
        }

    @JvmStatic
    fun mergeReadObserver(observer: JobAction?, parent: JobAction?, mergeParent: Boolean): JobAction? =
        mergeWriteObserver(observer, if (mergeParent) parent else null)

    @JvmStatic
    fun mergeWriteObserver(observer: JobAction?, parent: JobAction?): JobAction? =
        if (observer != null && parent != null && observer !== parent) {
            JobAction {
                observer.invoke(it)
                parent.invoke(it)
            }
        } else {
            observer ?: parent
        }
}

object SnapshotRegistry {
    @JvmStatic
    fun current() = Snapshot.current()
}

/** MutableLongState. */
class LongState(value: Long) : SnapshotMutableStateImpl(value, MarkerObject.DEFAULT_POLICY) {
    companion object {
        @JvmField val initialValue = 0L
    }
}

/** SnapshotStateList: a list whose reads and changes are reported as reads and writes of one state. */
class StateContainer : AbstractMutableList<Any?>() {
    private val items = ArrayList<Any?>()
    private val version = SnapshotMutableStateImpl(0, MarkerObject.neverEqual)

    override val size get() = items.size.also { version.getValue() }

    override fun get(index: Int): Any? = items[index].also { version.getValue() }

    override fun add(index: Int, element: Any?) = items.add(index, element).also { version.setValue(0) }

    override fun removeAt(index: Int): Any? = items.removeAt(index).also { version.setValue(0) }

    override fun set(index: Int, element: Any?): Any? = items.set(index, element).also { version.setValue(0) }

    override fun listIterator(index: Int): MutableListIterator<Any?> = StateListIterator(this, index)
}

/** SnapshotStateList's iterator. */
class StateListIterator(private val list: StateContainer, private var index: Int) : MutableListIterator<Any?> {
    /**
     * No check is made for changes to the list from outside this iterator. Compose's iterator
     * throws ConcurrentModificationException for them.
     */
    private var last = -1

    override fun hasNext() = index < list.size

    override fun hasPrevious() = index > 0

    override fun next(): Any? = list[index].also { last = index++ }

    override fun previous(): Any? = list[--index].also { last = index }

    override fun nextIndex() = index

    override fun previousIndex() = index - 1

    override fun add(element: Any?) = list.add(index++, element).also { last = -1 }

    override fun remove() {
        list.removeAt(last)
        if (last < index) index--
        last = -1
    }

    override fun set(element: Any?) {
        list[last] = element
    }
}

/** The states of which at most one is on (the exclusive selection). */
object ExclusiveStates {
    @JvmField val registeredStates = StateContainer()
}
