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

/**
 * A change-list operation (Operation; EmptyRenderer, SlotKindProvider): execute runs it with its arguments at the
 * applier, the slot table (RenderState) and the remember manager (RenderOffset); objectParamName names an object argument.
 */
abstract class Renderer(@JvmField val intCount: Int, @JvmField val objectCount: Int, @JvmField val kind: Int) {
    abstract fun execute(args: RenderScope, applier: Applier, slots: RenderState, manager: RenderOffset)

    open fun objectParamName(slot: Int) = "ObjectParameter($slot)"
}

/** An operation's arguments (OperationArgs). */
class RenderScope(private vararg val objects: Any?) {
    fun getObject(index: Int) = objects[index]
}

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
class SemanticsKey(@JvmField val name: String, @JvmField val isImportantForAccessibility: Boolean, @JvmField val mergePolicy: BinaryFunction) : PropertyKey

object MergePolicies {
    /** A parent's test tags win over its children's. */
    @JvmField val testTagsPolicy = BinaryFunction { parent, child -> parent ?: child }
}

/** The fling calculator over a density, and the fling behavior using it (ScrollDefaults). */
class DecayModel(@JvmField val density: Density) : FlingSpec

/** rememberSplineBasedDecay: the fling decay over the local density, remembered. */
object Decays {
    @JvmStatic
    fun remember(composer: Composer): FlingSpec {
        val density = composer.consume(CompositionLocals.localDensity) as Density
        var decay = composer.rememberedValue()
        if (decay === ComposerEmpty.VALUE || (decay as DecayModel).density != density) {
            decay = DecayModel(density)
            composer.updateRememberedValue(decay)
        }
        return decay as FlingSpec
    }
}

/** The types of three unused globals of RuntimeHelpers. */
interface SharedOwner

interface SharedCache

interface SharedConfig

class FlingHandler(@JvmField val decayModel: DecayModel)

/** A composable with a row scope receiver (ComposeCallback's target): content(scope, composer, changed). */
interface RowScopeContent {
    fun content(scope: RowScope, composer: Composer, changed: Int)
}

/** RowScope. */
interface RowScope

/** Defaults remembered by ValueProvider2: a new interaction source, a shared focus requester, the long and float defaults. */
object SharedDefaults {
    @JvmStatic
    fun newDefault() = InteractionTracker()
}

object SharedInstances {
    @JvmField val defaultInstance = FocusRequester()
}

object LongConstants {
    /** Color.Unspecified. */
    @JvmField val defaultValue = 16L
}

object FloatDefaults {
    @JvmField val value = 0f
}

/** Two colours and a count remembered together. */
class LongTriple(@JvmField val first: Long, @JvmField val second: Long, @JvmField val third: Long)

/** Two listener interfaces DualListener joins. */
interface Cj

interface Dj

/** A registry of deferred actions: register(action, scope, tag, options) (DelegateLambda's owner). */
interface ActionRegistry {
    fun register(action: Supplier, scope: ActionScope, tag: String, options: ActionOptions)
}

interface ActionOptions

/** kotlin's EmptyList. */
object EmptyList {
    @JvmField val INSTANCE: List<Any?> = emptyList()
}

/** The SDK level. */
object BuildInfo {
    @JvmField val SDK = android.os.Build.VERSION.SDK_INT
}

/** ViewCompat.setOnApplyWindowInsetsListener. */
object InsetsListeners {
    @JvmStatic
    fun setListener(view: android.view.View, listener: android.view.View.OnApplyWindowInsetsListener?) = view.setOnApplyWindowInsetsListener(listener)
}

/** Items queued to be handled later (a remember observer's pending list). */
class PendingQueue {
    @JvmField val items = ArrayList<Any?>()
}

/** The platform callbacks a composition registers: configuration changes update configuration; low memory clears cache. */
class ConfigurationCallbacks(private val configuration: StateHolder) : android.content.ComponentCallbacks {
    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) = configuration.setValue(android.content.res.Configuration(newConfig))

    @Deprecated("Deprecated in Java")
    override fun onLowMemory() {}
}

class LowMemoryCallbacks(private val cache: MutableMap<*, *>) : android.content.ComponentCallbacks2 {
    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {}

    @Deprecated("Deprecated in Java")
    override fun onLowMemory() = cache.clear()

    override fun onTrimMemory(level: Int) = cache.clear()
}

/** AccessibilityManager state of the host (AndroidComposeViewAccessibilityDelegateCompat). */
class AccessibilityDelegate(@JvmField val accessibilityManager: android.view.accessibility.AccessibilityManager) {
    @JvmField var enabledServices: List<*> = accessibilityManager.getEnabledAccessibilityServiceList(-1)
}

/** FocusState as ResettableStateAction reads it: a state holding the focused offset (ValueWrapper), and a reset flag. */
class FocusState(@JvmField val stateHolder: StateHolder) {
    @JvmField var isResetting = false
}

/** A transition's animation: data holds its running AnimationData. */
class TransitionAnimation(@JvmField val data: StateHolder)

class AnimationData(@JvmField val animation: Any?)

/** A CompositionLocal value holding a colour, and its local. */
class ColorValue(@JvmField val color: Long)

object ColorValueLocals {
    @JvmField val LOCAL_COLOR = CompositionKey<ColorValue> { ColorValue(16L) }
}

/** DrawModifierFactory's draw-with-cache block: behind the content, a rect of color while content gives true (clipped to the bounds when clip). */
class ColorRectDrawBlock(private val color: Long, private val content: () -> Any?, private val clip: Boolean) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = JobAction {
        val scope = it as DrawingScope
        if (content() == true) scope.drawRect(color)
        UnitValue.INSTANCE
    }
}
