// Stand-in for Compose animation: specs (spring, tween), converters and vectors, animate*AsState, Animatable,
// enter/exit transitions and AnimatedVisibility. Every animation settles at its target at once.
package unnamed

/** AnimationSpec. */
interface AnimationSpecBase

/** FiniteAnimationSpec. */
interface FiniteSpec : AnimationSpecBase

/** SpringSpec (dampingRatio, stiffness, visibilityThreshold). */
open class AnimationSpec(@JvmField val dampingRatio: Float, @JvmField val stiffness: Float, @JvmField val visibilityThreshold: Any?) : FiniteSpec {
    override fun equals(other: Any?) = other is AnimationSpec && other.dampingRatio == dampingRatio && other.stiffness == stiffness &&
        other.visibilityThreshold == visibilityThreshold

    override fun hashCode() = (dampingRatio.hashCode() * 31 + stiffness.hashCode()) * 31 + visibilityThreshold.hashCode()
}

class AnimSpec(dampingRatio: Float, stiffness: Float, visibilityThreshold: Any?) : AnimationSpec(dampingRatio, stiffness, visibilityThreshold) {
    constructor(visibilityThreshold: Any?) : this(1f, 1500f, visibilityThreshold)
}

/** TweenSpec. */
data class TweenSpec(val durationMillis: Int, val delayMillis: Int, val easing: Any?) : FiniteSpec

/** The spec factories: bits of mask mark defaulted arguments. */
object AnimationSpecs {
    /** spring(dampingRatio = 1, stiffness = 1500, visibilityThreshold = null). */
    @JvmStatic
    fun spring(dampingRatio: Float, stiffness: Float, visibilityThreshold: Any?, mask: Int) = AnimSpec(
        if (mask and 1 != 0) 1f else dampingRatio, if (mask and 2 != 0) 1500f else stiffness, if (mask and 4 != 0) null else visibilityThreshold,
    )

    /** tween(durationMillis = 300, delay 0, easing); bit 4 of mask: default easing. */
    @JvmStatic
    fun tween(durationMillis: Int, easing: Any?, mask: Int) = TweenSpec(if (mask and 1 != 0) 300 else durationMillis, 0, if (mask and 4 != 0) null else easing)
}

object CoreUtils {
    @JvmStatic
    fun throwIllegalArgument(message: String): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun createSpec(dampingRatio: Float, stiffness: Float, visibilityThreshold: Any?, mask: Int) =
        AnimationSpecs.spring(dampingRatio, stiffness, visibilityThreshold, mask)
}

/** Easing. */
interface EasingCurve {
    fun transform(fraction: Float): Float
}

/** A float function of an animation (an easing as transform(fraction)). */
interface FloatTransform {
    fun transform(fraction: Float): Float
}

/** AnimationVector: n floats (AnimationVector1D..4D: from their values). */
class AnimVector(size: Int) {
    private val values = FloatArray(size)

    constructor(vararg values: Float) : this(values.size) {
        values.copyInto(this.values)
    }

    fun get(index: Int) = values[index]

    fun set(value: Float, index: Int) {
        values[index] = value
    }

    fun size() = values.size

    fun newVector() = AnimVector(values.size)
}

typealias Vector1 = AnimVector
typealias Vector2 = AnimVector
typealias Vector3 = AnimVector
typealias Vector4 = AnimVector

/** TwoWayConverter: toVector and fromVector. */
open class ValueConverter(@JvmField val toVector: JobAction, @JvmField val fromVector: JobAction)

class Converter(toVector: JobAction, fromVector: JobAction) : ValueConverter(toVector, fromVector)

/** Float to and from a one-float vector. */
object Converters {
    @JvmField val floatConverter = Converter(
        JobAction { value -> AnimVector(1).also { it.set((value as Number).toFloat(), 0) } },
        JobAction { vector -> (vector as AnimVector).get(0) },
    )
}

object VectorConverters {
    @JvmField val FLOAT = Converters.floatConverter
}

/** The colour to vector (alpha, red, green, blue) converter lambda. */
class SharedLambda private constructor() : JobAction {
    /**
     * Stores the colour's raw channels; Compose first converts the colour into another colour
     * space before filling the vector.
     */
    override fun invoke(p1: Any?): Any? {
        val color = (p1 as ThemeData).value
        return AnimVector(4).also {
            it.set(ThemeData.alpha(color), 0)
            it.set(ThemeData.red(color), 1)
            it.set(ThemeData.green(color), 2)
            it.set(ThemeData.blue(color), 3)
        }
    }

    companion object {
        @JvmField val colorToVector = SharedLambda()
    }
}

/** The vector to colour converter lambda (kind 5), for colorSpace. */
class CapturingLambda(private val kind: Int, private val colorSpace: ColorSpaceInfo) : JobAction {
    /**
     * Ignores kind and colorSpace; Compose converts the vector back into colorSpace.
     */
    override fun invoke(p1: Any?): Any? {
        val vector = p1 as AnimVector
        return ThemeData(ThemeData.of(vector.get(1), vector.get(2), vector.get(3), vector.get(0)))
    }
}

/** A state whose value is an animation's current value (here: the target). */
interface AnimatedState : StateHolder

internal class SettledState(value: Any?) : SnapshotMutableStateImpl(value, MarkerObject.DEFAULT_POLICY), AnimatedState

/** Dp boxed. */
class DpValue(@JvmField val value: Float) {
    override fun equals(other: Any?) = other is DpValue && other.value == value

    override fun hashCode() = value.hashCode()
}

/** animate*AsState: the remembered state, set to target each composition. */
object Animations {
    internal fun settle(target: Any?, composer: Composer): SettledState {
        var state = composer.rememberedValue()
        if (state === ComposerEmpty.VALUE) {
            state = SettledState(target)
            composer.updateRememberedValue(state)
        }
        return (state as SettledState).also { it.setValue(target) }
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun animateFloat(target: Float, spec: AnimationSpecBase?, composer: Composer) = settle(target, composer) as MutableState<Float>

    @JvmStatic
    fun animateValue(
        target: Any?, converter: ValueConverter, spec: AnimationSpecBase?, threshold: Any?, label: String?, composer: Composer, changed: Int, defaults: Int,
    ): AnimatedState = settle(target, composer)
}

object DpAnimations {
    @JvmStatic
    fun animateDpAsState(target: Float, spec: AnimationSpecBase?, composer: Composer, changed: Int, defaults: Int): ValueProvider =
        Animations.settle(DpValue(target), composer)
}

/** Animatable: value, moved by animateTo (here at once). */
open class Animatable(initial: Any?) {
    @JvmField val state = SnapshotMutableStateImpl(initial, MarkerObject.DEFAULT_POLICY)

    fun getValue() = state.getValue()

    fun snapTo(target: Any?) = state.setValue(target)

    companion object {
        /** animateTo(animatable, target, spec, initialVelocity, continuation, mask): ends at target. */
        @JvmStatic
        fun animateTo(animatable: Animatable, target: Any?, spec: AnimationSpecBase?, initialVelocity: Any?, continuation: Any?, mask: Int): Any? {
            // Snaps at once and ignores spec, initialVelocity and continuation; Compose's
            // animateTo suspends until the animation ends and returns an AnimationResult, not
            // Unit.
            animatable.snapTo(target)
            return UnitValue.INSTANCE
        }
    }
}

/**
 * Ignores converter, visibilityThreshold and mask; Compose's Animatable animates through the
 * converter and ends once the value is within the threshold.
 */
class AnimatedValue(initial: Any?, converter: ValueConverter, visibilityThreshold: Any?, mask: Int) : Animatable(initial)

/** A scope that owns an Animatable. */
interface AnimatableHolder {
    val animatable: Any?
}

/** EnterExitState. */
enum class EnterExitState { PreEnter, Visible, PostExit }

/** Transition: the current and target state; a settled transition is never running. */
class TransitionState(initial: Any?) {
    @JvmField val targetState = SnapshotMutableStateImpl(initial, MarkerObject.DEFAULT_POLICY)
    @JvmField val childTransitions = ArrayList<TransitionState>()
    @JvmField val animations = ArrayList<Any?>()

    fun currentState(): Any? = targetState.getValue()

    fun isRunning() = false
}

/** Fade(alpha, spec), Slide(offset, spec), Scale(origin, spec). */
class FadeEffect(@JvmField val alpha: Float, @JvmField val spec: FiniteSpec)

class SlideEffect(@JvmField val offset: Any?, @JvmField val spec: FiniteSpec)

class ScaleEffect(@JvmField val origin: Long, @JvmField val spec: FiniteSpec)

/** TransformOrigin: Center packed (0.5, 0.5). */
object Origin {
    @JvmField val Center = packFloats(0.5f, 0.5f)
}

/** TransitionData: fade, slide, changeSize, scale (null: none); mask marks the defaulted ones. */
class TransitionSpec(
    @JvmField val fade: FadeEffect?, @JvmField val slide: SlideEffect?, @JvmField val changeSize: Any?,
    @JvmField val scale: ScaleEffect?, @JvmField val hold: Any?, mask: Int,
) {
    /** This with other's parts where this has none. */
    fun plus(other: TransitionSpec) =
        TransitionSpec(fade ?: other.fade, slide ?: other.slide, changeSize ?: other.changeSize, scale ?: other.scale, hold ?: other.hold, 0)
}

/** EnterTransition. */
class EnterSpec(@JvmField val data: TransitionSpec) {
    fun plus(other: EnterSpec) = EnterSpec(data.plus(other.data))

    companion object {
        @JvmField val none = EnterSpec(TransitionSpec(null, null, null, null, null, 0))
    }
}

/** ExitTransition. */
class ExitSpec(@JvmField val data: TransitionSpec) {
    fun plus(other: ExitSpec) = ExitSpec(data.plus(other.data))

    companion object {
        @JvmField val none = ExitSpec(TransitionSpec(null, null, null, null, null, 0))
    }
}

/** fadeIn/fadeOut(spec); bit 2 of mask: from/to alpha 0. */
object Transitions {
    /**
     * Both fadeIn and fadeOut ignore mask, so alpha is always 0, the value Compose uses only when
     * initialAlpha or targetAlpha is left out.
     */
    @JvmStatic
    fun fadeIn(spec: FiniteSpec, mask: Int) = EnterSpec(TransitionSpec(FadeEffect(0f, spec), null, null, null, null, 0))

    @JvmStatic
    fun fadeOut(spec: FiniteSpec, mask: Int) = ExitSpec(TransitionSpec(FadeEffect(0f, spec), null, null, null, null, 0))
}

/** The scope AnimatedVisibility's content runs in. */
class VisibilityScope(@JvmField val transition: TransitionState)

/**
 * Offset converter lambdas (toVector, fromVector), and the slide offsets of slideInVertically (kind 2) and
 * slideOutVertically (kind 3): (0, offsetY(full height)).
 */
class OffsetLambda(private val offsetY: Any?, private val kind: Int) : JobAction {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> AnimVector(2).also {
            it.set(ValueWrapper.xOf((p1 as ValueWrapper).value), 0)
            it.set(ValueWrapper.yOf(p1.value), 1)
        }
        1 -> (p1 as AnimVector).let { ValueWrapper(Geometry.packOffset(it.get(0), it.get(1))) }
        else -> IntSizes.pack(0, ((offsetY as (Any?) -> Any?)(IntSizes.height(p1 as Long)) as Number).toInt())
    }

    companion object {
        @JvmField val toVector = OffsetLambda(null, 0)
        @JvmField val fromVector = OffsetLambda(null, 1)
    }
}

/** The full-height offset of slideInVertically/slideOutVertically (kind 5 of an R8-merged lambda): the height itself. */
class OffsetFunction(private val kind: Int) : JobAction {
    override fun invoke(p1: Any?): Any? = p1
}

/** AnimationState of a float: value and velocity. */
class AnimationState(@JvmField var value: Float, @JvmField var velocity: Float)

/** animateTo / animateDecay on an AnimationState: they settle at once, then run block once with the state. */
object SuspendAnimations {
    suspend fun animateTo(state: AnimationState, target: Float, spec: Any?, block: (Any?) -> Any?) {
        state.value = target
        state.velocity = 0f
        block(state)
    }

    /**
     * Leaves value unchanged; Compose's animateDecay moves it along the decay until the velocity
     * falls below the threshold.
     */
    suspend fun animateDecay(state: AnimationState, decay: Any?, block: (Any?) -> Any?) {
        state.velocity = 0f
        block(state)
    }
}

/** FloatDecayAnimationSpec, exponential: velocity falls as e^(friction t); ratio is where it comes to rest. */
class DecaySpec(frictionMultiplier: Float, @JvmField val threshold: Float) {
    /**
     * Sets no lower bound on frictionMultiplier; Compose clamps it to at least 0.0001, so here a
     * multiplier of 0 makes friction 0, and ratio and valueFor then divide by it.
     */
    private val friction = -4.2f * frictionMultiplier

    fun ratio(start: Float, velocity: Float) = if (kotlin.math.abs(velocity) <= threshold) start else start - velocity / friction

    fun durationFor(velocity: Float) =
        if (kotlin.math.abs(velocity) <= threshold) 0L else (kotlin.math.ln(threshold / kotlin.math.abs(velocity)) / friction * 1e9).toLong()

    fun valueFor(start: Float, velocity: Float, nanos: Long) = start - velocity / friction + velocity / friction * kotlin.math.exp(friction * nanos / 1e9f)

    fun velocityFor(velocity: Float, nanos: Long) = velocity * kotlin.math.exp(friction * nanos / 1e9f)
}

/** DecayAnimationSpec over a float decay. */
class SpringConfig(@JvmField val spec: DecaySpec)

/** VectorizedDecayAnimationSpec: the spec with its target, velocity and value vectors and its velocity threshold. */
class SpringState(@JvmField val spec: DecaySpec) {
    @JvmField var targetVector: AnimVector? = null
    @JvmField var velocityVector: AnimVector? = null
    @JvmField var valueVector: AnimVector? = null
    @JvmField val threshold = spec.threshold

    fun velocityFromSpring(nanos: Long, initial: AnimVector, initialVelocity: AnimVector): AnimVector {
        val vector = velocityVector ?: initial.newVector().also { velocityVector = it }
        for (i in 0 until vector.size()) vector.set(spec.velocityFor(initialVelocity.get(i), nanos), i)
        return vector
    }
}

/** Animation: a value and velocity by play time, finished at its duration. */
interface TimedAnimation {
    fun isInfinite(): Boolean

    fun valueAt(playTimeNanos: Long): Any?

    fun velocityAt(playTimeNanos: Long): AnimVector

    fun getDurationNanos(): Long

    fun getTypeConverter(): ValueConverter

    fun getFinalValue(): Any?

    fun isFinishedAt(playTimeNanos: Long) = playTimeNanos >= getDurationNanos()
}

object VectorUtils {
    @JvmStatic
    fun copyVector(vector: AnimVector) = vector.newVector().also { for (i in 0 until vector.size()) it.set(vector.get(i), i) }
}
