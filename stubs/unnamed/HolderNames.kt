// Stand-in for the library types that only small holder files name (Defaults2, ThemeConstants, Priorities,
// NoOpCallback, ObserverHolder, EmptyRenderer, LongValue, ValueHolder, Wrapper, SourceHolder, AtomicCache,
// TestConfig, ScrollDefaults, ComposeCallback); no other file reads their members.
package unnamed

/** An int value class boxed (Defaults2.DEFAULT_VALUE). */
class hv(@JvmField val value: Int)

/** The spec and policy ThemeConstants holds. */
class Spec private constructor() {
    companion object {
        @JvmField val DEFAULT = Spec()
    }
}

class Policy private constructor() {
    companion object {
        @JvmField val DEFAULT = Policy()
    }
}

enum class PriorityLevel { HIGH, LOW }

/** A callback whose methods all have defaults (NoOpCallback keeps them). */
interface Callback

/** An owner-scoped observer (ObserverHolder) and the value its class init checks. */
interface DA

object CA {
    @JvmField val a = Any()
}

/** A change-list operation that measures at a render state (EmptyRenderer). */
abstract class Renderer(@JvmField val intCount: Int, @JvmField val objectCount: Int, @JvmField val kind: Int) {
    abstract fun measure(scope: RenderScope, targetInfo: Applier, constraints: RenderState, offset: RenderOffset)
}

interface RenderScope

interface RenderState {
    fun update(value: Int)
}

interface RenderOffset

/** The value types the one-field holders keep. */
interface ValueSource

interface StoredValue

interface Delegate

interface SourceValue

interface ValueProducer

/** SemanticsPropertyKey(name, isImportantForAccessibility, mergePolicy). */
class SemanticsKey(@JvmField val name: String, @JvmField val isImportantForAccessibility: Boolean, @JvmField val mergePolicy: BinaryFunction)

object MergePolicies {
    /** A parent's test tags win over its children's. */
    @JvmField val testTagsPolicy = BinaryFunction { parent, child -> parent ?: child }
}

/** The fling calculator over a density, and the fling behavior using it (ScrollDefaults). */
class DecayModel(@JvmField val density: Density)

class FlingHandler(@JvmField val decayModel: DecayModel)

/** A composable with a receiver scope (ComposeCallback's target): q(scope, composer, changed). */
interface nc {
    fun q(scope: Na, composer: sb, changed: Int)
}

interface Na

/** Holder of library statics under a minified name: N = updateChangedFlags. */
object PQ {
    @JvmStatic
    fun N(flags: Int) = BackHandlerKt.updateChangedFlags(flags)
}
