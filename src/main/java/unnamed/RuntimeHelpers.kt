/*
 * Collects static helpers used across the program: null and lateinit checks whose exceptions have
 * this class's frames cut from the stack trace, saturating arithmetic on encoded duration values,
 * saving and restoring coroutine thread-context elements, Compose runtime plumbing, and the
 * composables that draw the main screen and its dialogs. Each helper sits in the companion object
 * with @JvmStatic or @JvmField, so callers use them statically, and the few mutable fields there
 * are shared by all callers. The composables follow one order: open a restart group, skip when
 * inputs are unchanged, otherwise read and fill remembered slots in a fixed sequence, then attach
 * a restart block to the returned scope.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Matrix
import android.os.BaseBundle
import android.os.Bundle
import android.view.View

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import com.rcmiku.payload.dumper.compose.R

import java.io.IOException
import java.util.Arrays

/**
 * Never instantiated in this file; a subclass supplies write, while every other member lives on
 * the companion and needs no instance.
 */
abstract class RuntimeHelpers {
    companion object {
        /**
         * Starts null, and nothing in this file assigns it or the two fields below, so readers
         * must treat all three as possibly null; they are plain mutable statics with no locking.
         */
        @JvmField
        var currentOwner: SharedOwner? = null

        @JvmField
        var sharedCache: SharedCache? = null

        @JvmField
        var sharedConfig: SharedConfig? = null

        /**
         * Single shared vectors with every component at positive infinity, one for each dimension
         * count from one to four; the NEGATIVE_INFINITE set below mirrors them with negative
         * infinity.
         */
        @JvmField
        val INFINITE_1D = Vector1(Float.POSITIVE_INFINITY)

        @JvmField
        val INFINITE_2D = Vector2(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)

        @JvmField
        val INFINITE_3D = Vector3(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)

        @JvmField
        val INFINITE_4D = Vector4(
            Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
            Float.POSITIVE_INFINITY
        )

        @JvmField
        val NEGATIVE_INFINITE_1D = Vector1(Float.NEGATIVE_INFINITY)

        @JvmField
        val NEGATIVE_INFINITE_2D = Vector2(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)

        @JvmField
        val NEGATIVE_INFINITE_3D = Vector3(Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY)

        @JvmField
        val NEGATIVE_INFINITE_4D = Vector4(
            Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY,
            Float.NEGATIVE_INFINITY
        )

        /**
         * Zero-length arrays shared by every caller; having no elements, their contents cannot
         * change.
         */
        @JvmField
        val EMPTY_INTS = IntArray(0)

        @JvmField
        val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

        /**
         * One two-slot array shared by the whole process; its slots are writable, so two users
         * that fill it at the same time see each other's values.
         */
        @JvmField
        val INT_PAIR = IntArray(2)

        @JvmField
        val NO_OWNER = Marker(1, "NO_OWNER")

        /**
         * Keys that createSavedStateHandle reads from the extras map; entries for the first two
         * must be present there, while the DEFAULT_ARGS_KEY entry may be absent.
         */
        @JvmField
        val SAVED_STATE_REGISTRY_OWNER_KEY = TypedKey(9)

        @JvmField
        val VIEW_MODEL_STORE_OWNER_KEY = TypedKey(10)

        @JvmField
        val DEFAULT_ARGS_KEY = TypedKey(8)

        /**
         * Returned by resolveThreadContext when the context holds no elements, and checked by
         * identity in restoreThreadContext, which then has nothing to undo.
         */
        @JvmField
        val NO_THREAD_ELEMENTS = Marker(1, "NO_THREAD_ELEMENTS")

        @JvmStatic
        fun requireView(delegate: NodeDelegate): View {
            // The node must be attached before any View lookup; the cast to BaseNode throws
            // ClassCastException for any other delegate type.
            if (!(delegate as BaseNode).node.attached) {
                UiPrimitives.throwIllegalState("Cannot get View because the Modifier node is not currently attached.")
                // Reached only if throwIllegalState returns instead of throwing, so the method
                // still cannot fall through without a View.
                throw NullPointerException()
            }
            // Goes from the delegate to its layout node, then to that node's owner, and casts the
            // owner to View; an owner that is not a View fails with ClassCastException.
            return OwnerLookup.requireOwner(CoreSupport.requireLayoutNode(delegate)) as View
        }

        @JvmStatic
        fun restoreThreadContext(
            context: TaskContext,
            value: Any?
        ) {
            // value is a result of resolveThreadContext: the marker means no element was updated,
            // so there is nothing to restore.
            if (value === NO_THREAD_ELEMENTS) {
                return
            }
            // Any value other than a ThreadSnapshot is handled by looking up a single element with
            // FIND_ONE, failing with NullPointerException if none exists, then passing it to
            // InlineSupport.unsupported; the throw after that call ends this path if the call
            // returns.
            if (value !is ThreadSnapshot) {
                val element = context.fold(null, ContextFolds.FIND_ONE)
                checkNotNullWithMessage(element, "null cannot be cast to non-null type kotlinx.coroutines.ThreadContextElement<kotlin.Any?>")
                InlineSupport.unsupported(element)
                throw NullPointerException()
            }
            val elements = value.elements
            // Restored in the reverse of the order they were updated in.
            var last = elements.size - 1
            while (last >= 0) {
                // The !! requires every slot the snapshot was sized for to be filled; an empty
                // slot throws NullPointerException before the remaining, earlier elements are
                // restored.
                val element = elements[last]!!
                val saved = value.values[last]
                // Each element gets back the value saved at the same position, since elements and
                // values are indexed in parallel.
                element.restoreThreadContext(context, saved)
                last--
            }
        }

        /**
         * [RuntimeException.setStackTrace] with every frame up through and including [lastInternalCaller] stripped.
         */
        @JvmStatic
        fun trimStackTrace(payloadDumperException: RuntimeException, lastInternalCaller: String) {
            val stackTrace = payloadDumperException.stackTrace
            val length = stackTrace.size
            var i = 0
            // lastMatch starts at -1, so when no frame's class name equals lastInternalCaller,
            // copyOfRange starts at 0 and the trace is kept whole.
            var lastMatch = -1
            while (i < length) {
                // Exact name equality, not a prefix test, so frames of nested classes whose names
                // add a $ suffix are not matched. The scan keeps the highest matching index: with
                // frames RuntimeHelpers, Caller, RuntimeHelpers, Main (innermost first) only Main
                // survives, and Caller is cut too.
                if (lastInternalCaller == stackTrace[i].className) {
                    lastMatch = i
                }
                i++
            }
            payloadDumperException.stackTrace = Arrays.copyOfRange(stackTrace, lastMatch + 1, length)
        }

        /**
         * Adds the duration [other] to [duration], a value expressed in [unit], saturating on overflow.
         */
        @JvmStatic
        fun addDuration(duration: Long, other: Long, unit: TimeScale): Long {
            // other is an encoded duration; otherInUnit is that duration converted to unit, and a
            // conversion that overflows shows up as one of the two saturated values tested below.
            val otherInUnit = Durations.toUnitValue(other, unit)
            val maxValue = Long.MAX_VALUE
            var half = 0L
            // (x - 1 or 1) equals Long.MAX_VALUE exactly when x is Long.MAX_VALUE or
            // Long.MIN_VALUE: MAX_VALUE - 1 has bit 0 clear and gets it back, while MIN_VALUE - 1
            // wraps to MAX_VALUE. A duration already at either bound is returned unchanged.
            if ((duration - 1L or 1L) == Long.MAX_VALUE) {
                // Adding an infinite other whose converted sign differs from the saturated
                // duration has no defined result, so it throws; a finite other leaves the bound as
                // it is.
                if (Durations.isInfinite(other) && (duration xor otherInUnit) < 0L) {
                    throw IllegalArgumentException("Summing infinities of different signs")
                }
                return duration
            }
            if ((otherInUnit - 1L or 1L) == Long.MAX_VALUE) {
                // Too large for the unit: add it in two halves.
                val negativeInfinite = Durations.NEG_INFINITE
                val positiveInfinite = Durations.INFINITE
                val one = 1
                // Bit 0 of other chooses how other shr 1 is read: when it is clear, the bits hold
                // nanoseconds and are halved directly; when it is set and other is finite, they
                // hold milliseconds and are halved in the last branch; infinities take the middle
                // branch.
                val unitFlag = other.toInt() and 1
                if ((if (unitFlag == 0) 1 else 0) != 0) {
                    // Example: if other shr 1 is 9, half is nanos(4), and the second recursive
                    // call adds other minus that half, so the odd unit is not lost.
                    half = CoreValues.nanos((other shr 1) / 2)
                } else if (Durations.isInfinite(other)) {
                    // Integer.signum(2) is 1, so an infinite other sets half to other itself.
                    val sign = Integer.signum(2)
                    if (Durations.isInfinite(other)) {
                        if (sign == 0) {
                            throw IllegalArgumentException("Multiplying infinite duration by zero yields an undefined result.")
                        }
                        half = if (sign > 0) other else Durations.negate(other)
                    } else if (sign != 0) {
                        val raw = other shr 1
                        val factor = sign.toLong()
                        val product = raw * factor
                        if ((if (unitFlag != 0) 0 else one) != 0) {
                            if (-2147483647L <= raw && raw < 2147483648L) {
                                half = CoreValues.nanos(product)
                            } else if (product / factor == raw) {
                                half = if (-4611686018426999999L <= product && product < 4611686018427000000L)
                                    CoreValues.nanos(product)
                                else
                                    CoreValues.millis(product / 1000000)
                            } else {
                                val nanosPerMilli = 1000000L
                                val millisPart = raw / nanosPerMilli
                                val scaledMillis = millisPart * factor
                                val total = (raw - millisPart * nanosPerMilli) * factor / nanosPerMilli + scaledMillis
                                if (scaledMillis / factor == millisPart && (total xor scaledMillis) >= 0L) {
                                    half = CoreValues.millis(
                                        CommonExt.coerceIn(total, LongSpan(-4611686018427387903L, 4611686018427387903L))
                                    )
                                } else {
                                    val rawSign = java.lang.Long.signum(raw)
                                    if (Integer.signum(sign) * rawSign <= 0) {
                                        half = negativeInfinite
                                    } else {
                                        half = positiveInfinite
                                    }
                                }
                            }
                        } else if (product / factor == raw) {
                            half = CoreValues.millis(
                                CommonExt.coerceIn(product, LongSpan(-4611686018427387903L, 4611686018427387903L))
                            )
                        } else {
                            val rawSign = java.lang.Long.signum(raw)
                            if (Integer.signum(sign) * rawSign <= 0) {
                                half = negativeInfinite
                            } else {
                                half = positiveInfinite
                            }
                        }
                    }
                } else {
                    val raw = other shr 1
                    val divisor = 2L
                    val quotient = raw / divisor
                    // The bounds keep quotient times 1,000,000 inside about plus or minus 4.6
                    // times 10^18, so the nanosecond form can hold the half together with its
                    // sub-millisecond remainder; outside them, half stays in whole milliseconds.
                    if (-4611686018426L <= quotient && quotient < 4611686018427L) {
                        val nanosPerMilli = 1000000L
                        // Example: raw 7 gives quotient 3 and half nanos(3,000,000 + 1 * 1,000,000
                        // / 2) = nanos(3,500,000), exactly half of 7 milliseconds.
                        half = CoreValues.nanos(quotient * nanosPerMilli + (raw - quotient * divisor) * nanosPerMilli / divisor)
                    } else {
                        half = CoreValues.millis(quotient)
                    }
                }
                // If even the half is out of range for unit, that saturated half is returned as
                // the result; otherwise half and then the remainder other minus half are added one
                // after another, and each call can split again.
                val halfInUnit = Durations.toUnitValue(half, unit)
                return if ((1L or (halfInUnit - 1L)) != Long.MAX_VALUE)
                    addDuration(addDuration(duration, half, unit), Durations.plus(other, Durations.negate(half)), unit)
                else
                    halfInUnit
            }
            val sum = duration + otherInUnit
            // A signed overflow happened when the sum's sign differs from the signs of both
            // operands; the result then saturates toward duration's sign. Example: Long.MAX_VALUE
            // - 5 plus 10 wraps negative, both xors are negative, and Long.MAX_VALUE is returned.
            if (((otherInUnit xor sum) and (duration xor sum)) < 0L) {
                return if (duration < 0L) Long.MIN_VALUE else maxValue
            }
            return sum
        }

        /**
         * Returns the difference of two values expressed in [unit] as a duration, saturating on overflow.
         */
        @JvmStatic
        fun subtractDuration(duration: Long, other: Long, unit: TimeScale): Long {
            // The inputs are plain counts in unit, not encoded durations; the result is an encoded
            // duration built by CoreValues.toDuration.
            val difference = duration - other
            // True only when duration and other have opposite signs and the difference took the
            // sign of other, which is how a wrapped subtraction shows.
            if (((difference xor duration) and (difference xor other).inv()) < 0L) {
                val millis = TimeScale.MILLISECONDS
                // For units ordered before MILLISECONDS in TimeScale, the difference is rebuilt as
                // whole milliseconds plus a remainder in unit, and the two durations are summed.
                // Example with 1,000,000 units per millisecond: 2,500,000 minus 1,000,000 gives 1
                // millisecond plus 500,000 units.
                if (unit.compareTo(millis) < 0) {
                    val unitsPerMilli = CoreSupport.convertUnit(1L, millis, unit)
                    val wholeMillis = duration / unitsPerMilli - other / unitsPerMilli
                    val remainder = duration % unitsPerMilli - other % unitsPerMilli
                    return Durations.plus(CoreValues.toDuration(wholeMillis, millis), CoreValues.toDuration(remainder, unit))
                }
                // For other units the wrapped difference has the wrong sign, so the infinity
                // chosen from it is negated: Long.MAX_VALUE minus -1 wraps to Long.MIN_VALUE,
                // which picks negative infinity, and negation turns that into positive infinity.
                return Durations.negate(infiniteDurationOf(difference))
            }
            return CoreValues.toDuration(difference, unit)
        }

        /**
         * Inverse of getMatrix4x4Values: reads the nine entries that this layout keeps at indices
         * 0, 4, 12, 1, 5, 13, 3, 7 and 15 of a 16-float array, packs them into the first nine
         * slots in Matrix order, and passes them to setValues. Indices 2, 6, 8 to 11 and 14 do not
         * reach the Matrix, and values must hold at least 16 floats.
         */
        @JvmStatic
        fun transposeMatrix(matrix: Matrix, values: FloatArray) {
            val m0 = values[0]
            val m1 = values[1]
            val m2 = values[2]
            val m3 = values[3]
            val m4 = values[4]
            val m5 = values[5]
            val m6 = values[6]
            val m7 = values[7]
            val m8 = values[8]
            val m12 = values[12]
            val m13 = values[13]
            val m15 = values[15]
            // Example: values[4] holds the entry Matrix keeps at index 1, so it is moved into slot
            // 1 here.
            values[0] = m0
            values[1] = m4
            values[2] = m12
            values[3] = m1
            values[4] = m5
            values[5] = m13
            values[6] = m3
            values[7] = m7
            values[8] = m15
            matrix.setValues(values)
            // The first nine slots are put back afterwards, so the caller's array leaves this
            // method with the same contents it came in with.
            values[0] = m0
            values[1] = m1
            values[2] = m2
            values[3] = m3
            values[4] = m4
            values[5] = m5
            values[6] = m6
            values[7] = m7
            values[8] = m8
        }

        /**
         * Copies the values of [matrix] into [values] laid out as a 4x4 matrix.
         *
         * @param matrix The matrix to read the values from
         * @param values The float array to write the current matrix values to
         */
        @JvmStatic
        fun getMatrix4x4Values(matrix: Matrix, values: FloatArray) {
            // getValues writes the nine Matrix entries into slots 0 to 8; they are saved first
            // because the rearrangement below overwrites the same slots.
            matrix.getValues(values)
            val m0 = values[0]
            val m1 = values[1]
            val m2 = values[2]
            val m3 = values[3]
            val m4 = values[4]
            val m5 = values[5]
            val m6 = values[6]
            val m7 = values[7]
            val m8 = values[8]
            // The Matrix translation entries land at indices 12 and 13, its perspective entries at
            // 3, 7 and 15, and the z row and column are set as in an identity, with 1 at index 10
            // and zeros elsewhere. Example: Matrix entry 1 goes to index 4, and entry 3 goes to
            // index 1.
            values[0] = m0
            values[1] = m3
            values[2] = 0.0f
            values[3] = m6
            values[4] = m1
            values[5] = m4
            values[6] = 0.0f
            values[7] = m7
            values[8] = 0.0f
            values[9] = 0.0f
            values[10] = 1.0f
            values[11] = 0.0f
            values[12] = m2
            values[13] = m5
            values[14] = 0.0f
            values[15] = m8
        }

        /**
         * Counts the context's elements by folding from 0 with COUNT_ALL; resolveThreadContext
         * calls this when no count was passed in. The count comes back untyped, as a boxed Int.
         */
        @JvmStatic
        fun getCurrentValue(context: TaskContext): Any? {
            val count = context.fold(0, ContextFolds.COUNT_ALL)
            checkNotNull(count)
            return count
        }

        @JvmStatic
        fun throwUninitializedPropertyAccessException(name: String?) {
            // name is embedded as given, so a null name produces the text "lateinit property null
            // has not been initialized".
            val message = "lateinit property $name has not been initialized"
            val e = UninitializedAccessException(message)
            trimStackTrace(e, RuntimeHelpers::class.java.name)
            throw e
        }

        @JvmStatic
        fun resolveLocalProviders(
            providers: Array<ProvidedLocal>,
            scope: LocalsScope,
            previousScope: LocalsScope
        ): LocalsMap {
            val empty = LocalsMap.EMPTY
            // The builder starts from the empty map, so the result holds only keys taken from
            // providers, never the other entries of scope.
            val builder = LocalsMapBuilder(empty)
            for (provided in providers) {
                val key = provided.local
                // A provider is applied when it may override or when scope lacks its key;
                // otherwise it is skipped. Its new holder is derived from the holder previousScope
                // has for the key, or from null when there is none. Both scopes must be LocalsMap,
                // or the casts throw.
                if (provided.canOverride || !(scope as LocalsMap).containsKey(key)) {
                    builder.put(key, key.updatedHolder(provided, (previousScope as LocalsMap).get(key) as LocalHolder?))
                }
            }
            return builder.build()
        }

        @JvmStatic
        fun intersectSpans(span: Long, otherSpan: Long): Long {
            // Computes where span ends up once the characters covered by otherSpan are removed.
            // Example: span 5..10 with otherSpan 3..7 over its head becomes 3..6; with otherSpan
            // 8..12 over its tail it becomes 5..8.
            var start = Spans.start(span)
            var end = Spans.end(span)
            val length: Int
            if (Spans.start(otherSpan) < Spans.end(span) && Spans.start(span) < Spans.end(otherSpan)) {
                // otherSpan covers span entirely, so span collapses to an empty range at
                // otherSpan's start.
                if (Spans.start(otherSpan) <= Spans.start(span) && Spans.end(span) <= Spans.end(otherSpan)) {
                    start = Spans.start(otherSpan)
                    end = start
                } else if (Spans.start(span) <= Spans.start(otherSpan) && Spans.end(otherSpan) <= Spans.end(span)) {
                    // otherSpan lies inside span: the start stays and the end moves back by
                    // otherSpan's length, so 2..12 minus 4..7 becomes 2..9.
                    length = Spans.length(otherSpan)
                    end -= length
                } else {
                    val otherStart = Spans.start(otherSpan)
                    if (start >= Spans.end(otherSpan) || otherStart > start) {
                        end = Spans.start(otherSpan)
                    } else {
                        start = Spans.start(otherSpan)
                        length = Spans.length(otherSpan)
                        end -= length
                    }
                }
            } else if (end > Spans.start(otherSpan)) {
                // With no overlap, a span that ends after otherSpan starts lies wholly after it,
                // so both ends shift back by otherSpan's length, turning 10..15 minus 2..5 into
                // 7..12. A span ending at or before otherSpan's start, even one that just touches
                // it, is returned unchanged.
                start -= Spans.length(otherSpan)
                length = Spans.length(otherSpan)
                end -= length
            }
            return SearchBarComposables.textRangeOf(start, end)
        }

        @JvmStatic
        fun resolveThreadContext(
            context: TaskContext,
            value: Any?
        ): Any? {
            // A null value means no count has been computed yet, so the elements are counted now.
            // A positive count sizes a ThreadSnapshot that is folded through the context with
            // UPDATE_STATE, and that fold's result is returned.
            var countOrElement = value
            if (countOrElement == null) {
                countOrElement = getCurrentValue(context)
            }
            // The === 0 test compares a boxed Int by identity; it matches because boxed Integer
            // values in this small range come from a shared cache.
            val result: Any?
            if (countOrElement === 0) {
                result = NO_THREAD_ELEMENTS
            } else {
                // A non-null value that is not an Int goes to InlineSupport.unsupported, and the
                // throw ends this path if that call returns.
                if (countOrElement !is Int) {
                    InlineSupport.unsupported(countOrElement)
                    throw NullPointerException()
                }
                result = context.fold(ThreadSnapshot(countOrElement, context), ContextFolds.UPDATE_STATE)
            }
            return result
        }

        /**
         * Walks the caller frames of [node] up to the nearest dispatch boundary and, when the context carries
         * the undispatched marker, saves [value] on the first undispatched frame found.
         */
        @JvmStatic
        fun notifyAncestorNode(
            node: Resumable,
            parentContext: TaskContext,
            value: Any?
        ): UndispatchedFrame? {
            val isFrame = node is ResumeFrame
            var found: UndispatchedFrame? = null
            if (!isFrame) {
                return null
            }
            // Without UndispatchedMarker.KEY in the context, nothing is walked or saved and null
            // is returned, just as for a node that is not a ResumeFrame.
            if (parentContext.get(UndispatchedMarker.KEY) != null) {
                // The walk moves to the caller before testing, so node itself is never the match;
                // it stops at the first UndispatchedFrame, at a DispatchBoundary, or when
                // callerFrame returns null.
                var frame: ResumeFrame = node as ResumeFrame
                while (frame !is DispatchBoundary) {
                    frame = frame.callerFrame() ?: break
                    if (frame is UndispatchedFrame) {
                        found = frame
                        break
                    }
                }
                if (found != null) {
                    found.saveThreadContext(parentContext, value)
                }
                return found
            }
            return found
        }

        @JvmStatic
        fun clampAndStore(
            representable: Float,
            values: FloatArray,
            index: Int
        ): Int {
            // Values just outside 0..1 (down to -8.34465E-7 or up to 1.0000008) snap to the nearer
            // bound; anything further out, and NaN itself, is stored as NaN. Returns 1 when a
            // number was stored and 0 for NaN. Example: -5E-7 stores 0 and returns 1; 1.5 stores
            // NaN and returns 0; 0.5 is stored as is.
            var value = representable
            var clamped = 0.0f
            if (value < 0.0f) {
                if (!(value >= -8.34465E-7f)) {
                    value = Float.NaN
                } else {
                    value = clamped
                }
            } else {
                clamped = 1.0f
                if (value > 1.0f) {
                    if (!(value <= 1.0000008f)) {
                        value = Float.NaN
                    } else {
                        value = clamped
                    }
                }
            }
            values[index] = value
            return if (!java.lang.Float.isNaN(value)) 1 else 0
        }

        /**
         * Creates an [AnimatedValue] for [visibilityThreshold] with a visibility threshold of 0.01.
         */
        @JvmStatic
        fun createFloatSpring(visibilityThreshold: Float): AnimatedValue {
            return AnimatedValue(visibilityThreshold, VectorConverters.FLOAT, 0.01f, 8)
        }

        @JvmStatic
        fun createChannel(
            capacity: Int,
            mask: Int,
            onBufferOverflow: OverflowPolicy?
        ): BufferedQueue {
            var capacity: Int = capacity
            var onBufferOverflow = onBufferOverflow
            // Bit 0 of mask forces capacity to 0 and bit 1 forces SUSPEND, overriding the
            // arguments; a mask of 3 therefore yields BufferedQueue(0).
            if (mask and 1 != 0) {
                capacity = 0
            }
            if (mask and 2 != 0) {
                onBufferOverflow = OverflowPolicy.SUSPEND
            }
            // Negative capacities act as modes. With -2, SUSPEND picks
            // ChannelDefaults.defaultBuffer. -1 requires SUSPEND and becomes a one-slot
            // DROP_OLDEST queue. With -2 or 0, any other policy becomes a one-slot ConflatedQueue
            // with that policy. A null policy counts as not SUSPEND, so -1 with null throws.
            return when (capacity) {
                -2 -> {
                    if (onBufferOverflow === OverflowPolicy.SUSPEND) {
                        BufferedQueue(ChannelDefaults.defaultBuffer)
                    } else {
                        ConflatedQueue(1, onBufferOverflow)
                    }
                }
                -1 -> {
                    if (onBufferOverflow !== OverflowPolicy.SUSPEND) throw IllegalArgumentException(
                        "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                    )
                    ConflatedQueue(1, OverflowPolicy.DROP_OLDEST)
                }
                0 -> {
                    if (onBufferOverflow === OverflowPolicy.SUSPEND)
                        BufferedQueue(0)
                    else
                        ConflatedQueue(1, onBufferOverflow)
                }
                // Int.MAX_VALUE gives BufferedQueue(Int.MAX_VALUE) whatever the policy is, so a
                // non-SUSPEND policy is dropped here.
                Int.MAX_VALUE -> BufferedQueue(Int.MAX_VALUE)
                else -> {
                    // Example: capacity 5 with DROP_OLDEST gives ConflatedQueue(5, DROP_OLDEST),
                    // and with SUSPEND it gives BufferedQueue(5).
                    if (onBufferOverflow === OverflowPolicy.SUSPEND)
                        BufferedQueue(capacity)
                    else
                        ConflatedQueue(capacity, onBufferOverflow)
                }
            }
        }

        @JvmStatic
        fun ClickableBox(
            onClick: Action,
            modifier: UiModifier,
            enabled: Boolean,
            backgroundColor: Long,
            cornerRadius: Float,
            height: Float,
            width: Float,
            composer: UiComposer,
            changed: Int
        ) {
            // These locals start from the arguments and are what the restart block captures; when
            // the body runs they are replaced, so a recomposition started from that block passes
            // the replaced values back in.
            var enabledValue = enabled
            var color = backgroundColor
            var radius = cornerRadius
            var boxHeight = height
            var boxWidth = width
            val boxContent = ClickableBoxContent.LAMBDA
            composer.startRestartGroup(1474044302)
            // The body is skipped only when the masked change bits equal the constant pattern,
            // which needs onClick's instance to be unchanged, and the composer reports that it may
            // skip.
            if (((changed or (if (composer.changedInstance(onClick)) 4 else 2) or 0x1b6d80) and 0x492493) == 4793490 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // Whenever the body runs, the theme color and ClickableBoxDefaults replace the
                // background, radius and size arguments.
                color = ThemeData.BUTTON_BACKGROUND
                radius = ClickableBoxDefaults.CORNER_RADIUS
                boxHeight = ClickableBoxDefaults.HEIGHT
                boxWidth = ClickableBoxDefaults.WIDTH
                // The chain is the given modifier, then size, the rounded clip, the background and
                // clickable in that order; clickable receives true for enabled whatever the
                // enabled argument was.
                val boxModifier = androidx.compose.foundation.ClickableKt.clickable(
                    androidx.compose.foundation.BackgroundKt.background(
                        color,
                        CommonExt.clip(androidx.compose.foundation.layout.SizeKt.size(modifier, boxWidth, boxHeight), ShapeFactory.rounded(radius)),
                        CoreValues.RECTANGLE
                    ),
                    true, null, SemanticRole(0), onClick, 2
                )
                val alignment = UiConstants.BOX_ALIGNMENT
                // Emits the Box layout node inline: a new node is created only while inserting,
                // otherwise the existing one is reused, and each setter runs only when its value
                // changed.
                composer.startReplaceGroup(-1762314209)
                val measurePolicy = BoxPolicies.measurePolicy(alignment, false)
                val keyHash = composer.compoundKeyHash
                val locals = composer.currentLocalsScope()
                val layoutModifier = UiParts.materialize(composer, boxModifier)
                val factory = NodeSetters.CONSTRUCTOR
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeUtils.updateStateIfChanged(composer, NodeSetters.SET_MEASURE_POLICY, measurePolicy)
                ComposeUtils.updateStateIfChanged(composer, NodeSetters.SET_LOCALS, locals)
                val setKeyHash = NodeSetters.SET_KEY_HASH
                // The compound key hash is applied only on insertion or when it differs from the
                // remembered value.
                if (composer.inserting || !equalsNullSafe(composer.rememberedValue(), keyHash)) {
                    InlineSupport.applyCompoundKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                ComposeUtils.updateStateIfChanged(composer, NodeSetters.SET_MODIFIER, layoutModifier)
                // Content runs inside the node; end(true) then closes the node and end(false)
                // closes the replace group, matching the starts in reverse order.
                boxContent.invoke(composer, 6)
                composer.end(true)
                composer.end(false)
                // enabledValue becomes true after a full pass, so the restart block then passes
                // true.
                enabledValue = true
            }
            // endRestartGroup returns null when nothing read here can trigger recomposition;
            // otherwise the block stored on the scope calls this function again with the captured
            // values.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block =
                    ClickableBoxRecompose(onClick, modifier, enabledValue, color, radius, boxHeight, boxWidth, changed)
            }
        }

        @JvmStatic
        fun OtaUpdateDialog(
            showDialog: StateHolder,
            url: StateHolder,
            composer: UiComposer,
            changed: Int
        ) {
            composer.startRestartGroup(1080825748)
            // showDialog is not compared here; skipping depends on the bits in changed, on whether
            // url changed, and on the composer allowing a skip.
            if (((changed or (if (composer.changed(url)) 32 else 16)) and 0x13) == 18 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // With empty inputs, no key change resets the saveable text state; it is restored
                // or created from the factory remembered just below.
                val inputs = arrayOfNulls<Any>(0)
                composer.startReplaceGroup(60509340)
                var inputFactory = composer.rememberedValue()
                val empty = ComposerEmpty.VALUE
                // Remembered without keys, so the factory is made once for this slot and reused on
                // every later pass.
                if (inputFactory === empty) {
                    inputFactory = DefaultStateFactory(7)
                    composer.updateRememberedValue(inputFactory)
                }
                val inputInit = inputFactory as Action
                composer.end(false)
                val inputState = ComposeUtils.rememberSaveableValue(inputs, null, inputInit, composer, 3072, 6) as StateHolder
                val title = ComposeUtils.getStringResource(R.string.ota_url, composer)
                composer.startReplaceGroup(60513975)
                var dismissValue = composer.rememberedValue()
                // The dismiss action is also remembered without keys, so it keeps the showDialog
                // holder from the first composition even if a different holder is passed later.
                if (dismissValue === empty) {
                    dismissValue = DismissAction(showDialog, 3)
                    composer.updateRememberedValue(dismissValue)
                }
                val onDismiss = dismissValue as Action
                composer.end(false)
                // The dialog body is a remembered lambda under a fixed key that receives the text
                // state, the visibility holder and url.
                AppDialogs.BasicDialog(
                    showDialog, null, title, 0L, null, 0L,
                    0L, onDismiss, 0L, 0L, false,
                    Lambdas.rememberComposable(-615590476, DialogBody(inputState, showDialog, url, 1), composer),
                    composer, 6, 1914
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = DialogRestarter(changed, 1, showDialog, url)
            }
        }

        @JvmStatic
        fun ProvideViewModelContent(
            content: ComposeFunction,
            composer: UiComposer,
            changed: Int
        ) {
            composer.startRestartGroup(674185128)
            if ((changed and 3) == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // The registry is the saveable's only input, and the host below is built from it.
                val inputs = arrayOfNulls<Any>(1)
                val registryLocal = RegistryLocals.LOCAL_REGISTRY
                val registry = composer.consume(registryLocal) as StateRegistry
                inputs[0] = registry
                val save = BinaryOp.SAVE_STATE
                val canSave = CanSaveCheck(registry, 1)
                val saver = StateSaver(save, 20, canSave)
                val registryChanged = composer.changedInstance(registry)
                var hostFactory = composer.rememberedValue()
                // The host factory is rebuilt whenever the registry instance changes, not only on
                // the first pass.
                if (registryChanged || hostFactory === ComposerEmpty.VALUE) {
                    hostFactory = RegistryFactory(17, registry)
                    composer.updateRememberedValue(hostFactory)
                }
                val host = ComposeUtils.rememberSaveableValue(inputs, saver, hostFactory as Action, composer, 0, 4) as SavedStateHost
                // The content runs with registryLocal pointing at the host instead of the outer
                // registry, so descendants that consume that local get the host.
                CoreSupport.provideLocal(
                    registryLocal.provides(host),
                    Lambdas.rememberComposable(1863926504, ProvidedContent(host, 10, content), composer),
                    composer,
                    56
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = ContentRestarter(changed, 9, content)
            }
        }

        @JvmStatic
        fun ViewModelScreen(
            viewModel: MainViewModel,
            composer: UiComposer,
            changed: Int
        ) {
            composer.startRestartGroup(-1669055632)
            // Everything below is remembered by position, so the order of these remember calls
            // must stay the same from pass to pass, or slots are read as the wrong type.
            if (((changed or (if (composer.changedInstance(viewModel)) 4 else 2)) and 3) == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceGroup(-196444038)
                val empty = ComposerEmpty.VALUE
                composer.startReplaceGroup(1892447141)
                val barInputs = arrayOfNulls<Any>(0)
                val barSaver = ScrollBarState.SAVER
                composer.startReplaceGroup(-1197649825)
                // The three keys are constants, so after the first pass the bar state factory is
                // recreated only when its slot is empty.
                val barKeysChanged =
                    composer.changedValue(-3.4028235E38f) or composer.changedValue(0.0f) or composer.changedValue(0.0f)
                var barFactory = composer.rememberedValue()
                if (barKeysChanged || barFactory === empty) {
                    barFactory = DefaultStateFactory(18)
                    composer.updateRememberedValue(barFactory)
                }
                val barInit = barFactory as Action
                composer.end(false)
                val barState = ComposeUtils.rememberSaveableValue(barInputs, barSaver, barInit, composer, 0, 4) as ScrollBarState
                composer.end(false)
                composer.startReplaceGroup(-857773206)
                var canScrollValue = composer.rememberedValue()
                if (canScrollValue === empty) {
                    canScrollValue = DefaultStateFactory(17)
                    composer.updateRememberedValue(canScrollValue)
                }
                val canScroll = canScrollValue as Action
                composer.end(false)
                // snapSpec is built on every pass and is one of the keys below, so the behavior is
                // rebuilt whenever changed reports the new spec as different.
                val snapSpec = Effects.springSpec(0.0f, 400.0f, null, 5)
                val flingDecay = Decays.remember(composer)
                composer.startReplaceGroup(-857766268)
                // The collapse behavior is rebuilt when the bar state, the scroll predicate, the
                // snap spec or the fling decay changes.
                val behaviorKeysChanged = composer.changed(barState) or composer.changed(canScroll) or
                    composer.changed(snapSpec) or composer.changed(flingDecay)
                var behaviorValue = composer.rememberedValue()
                if (behaviorKeysChanged || behaviorValue === empty) {
                    behaviorValue = CollapseBehavior(barState, snapSpec, flingDecay, canScroll)
                    composer.updateRememberedValue(behaviorValue)
                }
                val behavior = behaviorValue as CollapseBehavior
                composer.end(false)
                composer.end(false)
                composer.startReplaceGroup(52591397)
                var blurValue = composer.rememberedValue()
                if (blurValue === empty) {
                    blurValue = BlurState()
                    composer.updateRememberedValue(blurValue)
                }
                val blurState = blurValue as BlurState
                composer.end(false)
                val blurRadius = 25f
                composer.startReplaceGroup(52595281)
                // While heightOffset stays above -1, the top bar background uses the transparent
                // tint; once the bar collapses further, the palette background is used.
                val backgroundColor = if (behavior.state.heightOffset.floatValue() > -1.0f)
                    ThemeData.TRANSPARENT_TINT
                else
                    (composer.consume(ThemeLocals.LOCAL_COLORS) as ColorPalette).background()
                composer.end(false)
                val surfaceColor = (composer.consume(ThemeLocals.LOCAL_COLORS) as ColorPalette).background()
                val barStateOfBehavior = behavior.state
                val offset = barStateOfBehavior.heightOffset.floatValue()
                var alpha = 1.0f
                // alpha falls linearly from 1.0 at offset -1 to 0.67 at offset -144. Example:
                // offset -72.5 gives fraction 0.5 and alpha 0.835. Nothing bounds fraction, so
                // offsets below -144 take alpha under 0.67.
                if (!(offset > -1.0f)) {
                    val currentOffset = barStateOfBehavior.heightOffset.floatValue()
                    val one = 1f
                    val fraction = (currentOffset + one) / -143.0f
                    alpha = fraction * 0.67f + (one - fraction) * 1.0f
                }
                val tintColor = ThemeData.withAlpha(surfaceColor, alpha)
                val tint = BlurTint(tintColor, 3)
                val fallbackTint = BlurTint.NONE
                val tints = ScreenParts.singletonList(tint)
                val blurStyle = BlurStyle(backgroundColor, tints, blurRadius, fallbackTint)
                // The coroutine scope is remembered inside a holder once for this slot; no key
                // here recreates it.
                var scopeValue = composer.rememberedValue()
                if (scopeValue === empty) {
                    val scope = Effects.createScope(composer)
                    val holder = ScopeHolder(scope)
                    composer.updateRememberedValue(holder)
                    scopeValue = holder
                }
                val coroutineScope = (scopeValue as ScopeHolder).scope
                val focusManager = composer.consume(UiLocals.FOCUS_MANAGER) as FocusControl
                val keyboard = composer.consume(UiLocals.KEYBOARD) as KeyboardControl
                val urlInputs = arrayOfNulls<Any>(0)
                composer.startReplaceGroup(52613517)
                var urlFactory = composer.rememberedValue()
                if (urlFactory === empty) {
                    urlFactory = DefaultStateFactory(10)
                    composer.updateRememberedValue(urlFactory)
                }
                val urlInit = urlFactory as Action
                composer.end(false)
                // This URL state is shared by the OTA dialog, the screen content and the pick
                // result handler below.
                val urlState = ComposeUtils.rememberSaveableValue(urlInputs, null, urlInit, composer, 3072, 6) as StateHolder
                // rememberDerivedState wraps uiState, fileState and progressState from the view
                // model; outputState is wrapped the same way further down.
                val uiState = ComposeUtils.rememberDerivedState(viewModel.uiState, composer)
                val fileState = ComposeUtils.rememberDerivedState(viewModel.fileState, composer)
                val progressState = ComposeUtils.rememberDerivedState(viewModel.progressState, composer)
                composer.startReplaceGroup(52622750)
                // Five plain states follow, each remembered once without keys: the selected entry,
                // starting at null, and four dialog visibility flags, starting at false.
                var selectedValue = composer.rememberedValue()
                val policy = Sentinel.DEFAULT_POLICY
                if (selectedValue === empty) {
                    selectedValue = ComposeUtils.createMutableState(null, policy)
                    composer.updateRememberedValue(selectedValue)
                }
                val selectedItem = selectedValue as StateHolder
                composer.end(false)
                composer.startReplaceGroup(52625007)
                var itemDialogValue = composer.rememberedValue()
                if (itemDialogValue === empty) {
                    itemDialogValue = ComposeUtils.createMutableState(java.lang.Boolean.FALSE, policy)
                    composer.updateRememberedValue(itemDialogValue)
                }
                val itemDialogVisible = itemDialogValue as StateHolder
                composer.end(false)
                composer.startReplaceGroup(52626959)
                var otaDialogValue = composer.rememberedValue()
                if (otaDialogValue === empty) {
                    otaDialogValue = ComposeUtils.createMutableState(java.lang.Boolean.FALSE, policy)
                    composer.updateRememberedValue(otaDialogValue)
                }
                val otaDialogVisible = otaDialogValue as StateHolder
                composer.end(false)
                composer.startReplaceGroup(52629231)
                var menuDialogValue = composer.rememberedValue()
                if (menuDialogValue === empty) {
                    menuDialogValue = ComposeUtils.createMutableState(java.lang.Boolean.FALSE, policy)
                    composer.updateRememberedValue(menuDialogValue)
                }
                val menuDialogVisible = menuDialogValue as StateHolder
                composer.end(false)
                composer.startReplaceGroup(52631183)
                var optionsDialogValue = composer.rememberedValue()
                if (optionsDialogValue === empty) {
                    optionsDialogValue = ComposeUtils.createMutableState(java.lang.Boolean.FALSE, policy)
                    composer.updateRememberedValue(optionsDialogValue)
                }
                val optionsDialogVisible = optionsDialogValue as StateHolder
                composer.end(false)
                val contentInputs = arrayOfNulls<Any>(0)
                composer.startReplaceGroup(52633478)
                var contentFactory = composer.rememberedValue()
                if (contentFactory === empty) {
                    contentFactory = DefaultStateFactory(11)
                    composer.updateRememberedValue(contentFactory)
                }
                val contentInit = contentFactory as Action
                composer.end(false)
                val contentState = ComposeUtils.rememberSaveableValue(contentInputs, null, contentInit, composer, 3072, 6) as StateHolder
                val menuInputs = arrayOfNulls<Any>(0)
                composer.startReplaceGroup(52635590)
                var menuFactory = composer.rememberedValue()
                if (menuFactory === empty) {
                    menuFactory = DefaultStateFactory(12)
                    composer.updateRememberedValue(menuFactory)
                }
                val menuInit = menuFactory as Action
                composer.end(false)
                val menuState = ComposeUtils.rememberSaveableValue(menuInputs, null, menuInit, composer, 3072, 6) as StateHolder
                val optionInputs = arrayOfNulls<Any>(0)
                composer.startReplaceGroup(52637894)
                var optionFactory = composer.rememberedValue()
                if (optionFactory === empty) {
                    optionFactory = DefaultStateFactory(13)
                    composer.updateRememberedValue(optionFactory)
                }
                val optionInit = optionFactory as Action
                composer.end(false)
                val optionState = ComposeUtils.rememberSaveableValue(optionInputs, null, optionInit, composer, 3072, 6) as StateHolder
                // The configuration value is discarded, but reading the local ties this scope to
                // configuration changes, so the dropdown strings are read again from resources
                // after such a change.
                composer.consume(AndroidCompositionLocals_androidKt.LocalConfiguration)
                val localContext = AndroidCompositionLocals_androidKt.LocalContext
                val dropdownOptions =
                    (composer.consume(localContext) as Context).resources.getStringArray(R.array.dropdownOptions)
                val outputState = ComposeUtils.rememberDerivedState(viewModel.outputState, composer)
                // From here a result launcher is assembled: a handler built around urlState, a
                // saveable key, an owner lookup, a holder, a registration and a disposable effect.
                val contract = PickContract(0)
                composer.startReplaceGroup(52647213)
                val urlChanged = composer.changed(urlState)
                var handlerValue = composer.rememberedValue()
                // The handler is rebuilt when urlState changes, and the latest handler is placed
                // in currentHandler just below.
                if (urlChanged || handlerValue === empty) {
                    handlerValue = UriResultHandler(urlState, 3)
                    composer.updateRememberedValue(handlerValue)
                }
                val resultHandler = handlerValue as ValueCallback
                composer.end(false)
                composer.startLegacyReplaceGroup(-1408504823)
                ComposeUtils.rememberMutableState(contract, composer)
                val currentHandler = ComposeUtils.rememberMutableState(resultHandler, composer)
                // launcherKey comes from a saveable with no inputs, so the same key is returned
                // for this slot on every pass.
                val launcherKey = ComposeUtils.rememberSaveableValue(
                    arrayOfNulls<Any>(0), null, KeyFactories.KEY_SUPPLIER, composer, 3072, 6
                ) as String
                composer.startLegacyReplaceGroup(1418020823)
                // The owner provided through the composition local wins; otherwise the Context
                // chain is walked through ContextWrapper base contexts until one implements
                // ResultRegistryOwner. A context that is not a ContextWrapper ends the search with
                // null, even if it implements that type.
                var owner = composer.consume(ResultOwnerLocals.LOCAL_OWNER) as ResultRegistryOwner?
                if (owner == null) {
                    var context: Context? = composer.consume(localContext) as Context
                    while (true) {
                        if (context is ContextWrapper) {
                            if (context !is ResultRegistryOwner) {
                                context = context.baseContext
                                continue
                            }
                        } else {
                            context = null
                        }
                        owner = context as ResultRegistryOwner?
                        break
                    }
                }
                composer.end(false)
                // Neither source gave an owner, so composition stops with an exception.
                if (owner == null) {
                    throw IllegalStateException("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner")
                }
                // The owner must also be a HostActivity, or the cast throws ClassCastException.
                val activity = owner as HostActivity
                composer.startLegacyReplaceGroup(-1672765924)
                var launcherHolderValue = composer.rememberedValue()
                if (launcherHolderValue === empty) {
                    launcherHolderValue = LauncherHolder()
                    composer.updateRememberedValue(launcherHolderValue)
                }
                val launcherHolder = launcherHolderValue as LauncherHolder
                composer.end(false)
                composer.startLegacyReplaceGroup(-1672765850)
                var launcherValue = composer.rememberedValue()
                if (launcherValue === empty) {
                    launcherValue = ManagedLauncher(launcherHolder)
                    composer.updateRememberedValue(launcherValue)
                }
                val launcher = launcherValue as ManagedLauncher
                composer.end(false)
                composer.startLegacyReplaceGroup(-1672765582)
                val holderChanged = composer.changed(launcherHolder)
                val registry = activity.resultRegistry
                val registrationKeysChanged = holderChanged or composer.changed(registry) or composer.changed(launcherKey) or
                    composer.changed(contract) or composer.changed(currentHandler)
                var registrationValue = composer.rememberedValue()
                // The registration is recreated when the holder, the registry, the key, the
                // contract or the handler state changes.
                if (registrationKeysChanged || registrationValue === empty) {
                    registrationValue = LauncherRegistration(launcherHolder, registry, launcherKey, contract, currentHandler, 0)
                    composer.updateRememberedValue(registrationValue)
                }
                val registration = registrationValue as ValueCallback
                composer.end(false)
                val registryChanged = composer.changed(registry)
                // The effect handle is rebuilt only when the key, the registry or the contract
                // changes, so it keeps the registration callback that existed at that moment.
                val effectKeysChanged = composer.changed(launcherKey) or registryChanged or composer.changed(contract)
                var effectValue = composer.rememberedValue()
                if (effectKeysChanged || effectValue === empty) {
                    effectValue = DisposableEffectHandle(registration)
                    composer.updateRememberedValue(effectValue)
                }
                val effect = effectValue as DisposableEffectHandle
                // Closes the legacy group opened before the contract was remembered.
                composer.end(false)
                // The top bar and the screen body are remembered lambdas with fixed keys; the body
                // receives the states, controllers and launcher built above.
                val topBar = Lambdas.rememberComposable(
                    1841002284,
                    TopBarContent(
                        blurState, blurStyle, behavior, optionState, menuState, dropdownOptions,
                        menuDialogVisible, optionsDialogVisible
                    ),
                    composer
                )
                val insets = TypedKey.currentInsets(composer)
                val content = Lambdas.rememberComposable(
                    766917569,
                    ScreenContent(
                        blurState, behavior, contentState, outputState, viewModel, keyboard, launcher, urlState,
                        coroutineScope, focusManager, fileState, uiState, progressState, otaDialogVisible,
                        selectedItem, itemDialogVisible
                    ),
                    composer
                )
                SearchBarLayouts.searchBarLayout(null, topBar, null, null, 0, null, null, 0L, insets.contentInsets, content, composer as Composer, 805306416)
                // The three dialogs are composed on every full pass after the layout, each given
                // its own visibility holder; the item dialog is composed only while an entry is
                // selected.
                OtaUpdateDialog(otaDialogVisible, urlState, composer, 6)
                UiParts.MenuDialog(menuDialogVisible, composer, 6)
                ScreenParts.OptionsDialog(optionsDialogVisible, composer, 6)
                val value = selectedItem.value as SelectedEntry?
                if (value != null) {
                    ScreenParts.ItemDialog(itemDialogVisible, value, composer, 6)
                }
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = ScreenRestarter(changed, 3, viewModel)
            }
        }

        @JvmStatic
        fun equalsNullSafe(first: Any?, second: Any?): Boolean {
            // Two nulls are equal, and a null never equals a non-null value; otherwise the first
            // value's equals decides.
            return if (first == null) second == null else first.equals(second)
        }

        @JvmStatic
        fun binarySearch(values: IntArray, size: Int, target: Int): Int {
            // Searches only the first size elements, which must be sorted ascending. A hit returns
            // its index; a miss returns low.inv(), the negated insertion point minus one. Example:
            // [1, 3, 5] with target 4 ends with low 2 and returns -3; size 0 returns -1. With
            // duplicates, any matching index may come back.
            var high = size - 1
            var low = 0
            while (low <= high) {
                // ushr keeps the midpoint non-negative even when low + high overflows Int.
                val mid = (low + high) ushr 1
                val midValue = values[mid]
                if (midValue < target) {
                    low = mid + 1
                    continue
                }
                if (midValue <= target) {
                    return mid
                }
                high = mid - 1
            }
            return low.inv()
        }

        /**
         * This and the two checks below throw NullPointerException after trimStackTrace has cut
         * frames of this exact class, so the trace begins past them.
         */
        @JvmStatic
        fun checkNotNull(value: Any?) {
            if (value == null) {
                val e = NullPointerException()
                trimStackTrace(e, RuntimeHelpers::class.java.name)
                throw e
            }
        }

        @JvmStatic
        fun checkNotNullWithMessage(value: Any?, message: String?) {
            if (value == null) {
                val e = NullPointerException(message)
                trimStackTrace(e, RuntimeHelpers::class.java.name)
                throw e
            }
        }

        /**
         * The message is name followed by " must not be null".
         */
        @JvmStatic
        fun checkValueNotNull(value: Any?, name: String) {
            if (value == null) {
                val e = NullPointerException(name + " must not be null")
                trimStackTrace(e, RuntimeHelpers::class.java.name)
                throw e
            }
        }

        @JvmStatic
        fun checkParameterNotNull(value: Any?, name: String?) {
            if (value == null) {
                val stackTrace = Thread.currentThread().stackTrace
                val className = RuntimeHelpers::class.java.name
                var index = 0
                // The first loop skips the getStackTrace frames above this class. The second skips
                // this class's own frames and its companion's, so caller is the method whose
                // parameter was null.
                while (!stackTrace[index].className.startsWith(className)) {
                    index++
                }
                while (stackTrace[index].className.startsWith(className)) {
                    index++
                }
                val caller = stackTrace[index]
                val message = "Parameter specified as non-null is null: method " + caller.className + "." +
                    caller.methodName + ", parameter " + name
                val e = NullPointerException(message)
                trimStackTrace(e, RuntimeHelpers::class.java.name)
                throw e
            }
        }

        @JvmStatic
        fun collectInteractionState(source: InteractionFeed, composer: UiComposer): StateHolder {
            // Two slots are used in order: a Boolean state starting at false, remembered once,
            // then a collector rebuilt when source changes.
            var stateValue = composer.rememberedValue()
            val empty = ComposerEmpty.VALUE
            if (stateValue === empty) {
                stateValue = ComposeUtils.createMutableState(java.lang.Boolean.FALSE, Sentinel.DEFAULT_POLICY)
                composer.updateRememberedValue(stateValue)
            }
            val state = stateValue as StateHolder
            val sourceChanged = composer.changed(source)
            var collectorValue = composer.rememberedValue()
            if (sourceChanged || collectorValue === empty) {
                collectorValue = InteractionCollector(source, state, null)
                composer.updateRememberedValue(collectorValue)
            }
            // The collector is handed to launchedEffect with source as its key; the same state
            // holder is returned on every pass.
            Effects.launchedEffect(composer, collectorValue as EffectBlock, source)
            return state
        }

        /**
         * Same result as collectInteractionState, reached under another name; the two also share
         * the same remembered slots.
         */
        @JvmStatic
        fun rememberEffectState(source: InteractionFeed, composer: UiComposer) = collectInteractionState(source, composer)

        /**
         * Delegates to checkValueNotNull, so the message reads expression followed by " must not
         * be null".
         */
        @JvmStatic
        fun requireNotNullWithName(value: Any?, expression: String) = checkValueNotNull(value, expression)

        /**
         * Delegates to throwUninitializedPropertyAccessException and never returns normally.
         */
        @JvmStatic
        fun throwUninitialized(name: String?) = throwUninitializedPropertyAccessException(name)

        @JvmStatic
        fun compareInts(first: Int, second: Int): Int {
            // Returns exactly -1, 0 or 1 by comparison rather than by subtraction, so large values
            // of opposite sign cannot overflow.
            return if (first < second) -1 else if (first == second) 0 else 1
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun compareComparables(first: Comparable<*>?, second: Comparable<*>?): Int {
            // The identity test makes two nulls equal; otherwise null sorts before any non-null
            // value.
            if (first === second) {
                return 0
            }
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            return (first as Comparable<Any?>).compareTo(second)
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun createSavedStateHandle(extras: ExtrasBag): StateHandle {
            val ownerKey = SAVED_STATE_REGISTRY_OWNER_KEY
            // The extras values must be a LinkedHashMap or the cast throws. The registry owner,
            // the store owner and the view model key are required, while the default arguments may
            // be missing.
            val values = extras.values as LinkedHashMap<Any?, Any?>
            val registryOwner = values.get(ownerKey) as StateRegistryOwner?
            if (registryOwner == null) {
                throw IllegalArgumentException("CreationExtras must have a value by `SAVED_STATE_REGISTRY_OWNER_KEY`")
            }
            val storeOwner = values.get(VIEW_MODEL_STORE_OWNER_KEY) as ViewModelOwner?
            if (storeOwner == null) {
                throw IllegalArgumentException("CreationExtras must have a value by `VIEW_MODEL_STORE_OWNER_KEY`")
            }
            val defaultArgs = values.get(DEFAULT_ARGS_KEY) as Bundle?
            val key = values.get(Sentinel.VIEW_MODEL_KEY) as String?
            if (key == null) {
                throw IllegalArgumentException("CreationExtras must have a value by `VIEW_MODEL_KEY`")
            }
            // Saved-state handles must have been enabled on the registry beforehand, which shows
            // as its provider being a HandlesProvider.
            val provider = ((registryOwner as HostActivity).savedStateController.registry as StateRegistryImpl).provider()
            val handlesProvider: HandlesProvider?
            if (provider is HandlesProvider) {
                handlesProvider = provider
            } else {
                handlesProvider = null
            }
            if (handlesProvider == null) {
                throw IllegalStateException("enableSavedStateHandles() wasn't called prior to createSavedStateHandle() call")
            }
            val handles = handlesViewModel(storeOwner).handles
            // An existing handle for key is reused; otherwise one is built once and cached in the
            // handles view model.
            var handle = handles.get(key) as StateHandle?
            if (handle == null) {
                // The provider's restored bundle gives up its entry for key: the entry is read and
                // removed, and the bundle is dropped once it is empty. Example: with restored
                // entries a and b, creating a's handle leaves only b, and creating b's handle then
                // sets restoredState to null.
                handlesProvider.restore()
                val restored = handlesProvider.restoredState
                val restoredArgs = if (restored != null) restored.getBundle(key) else null
                val restoredAgain = handlesProvider.restoredState
                if (restoredAgain != null) {
                    restoredAgain.remove(key)
                }
                val remaining: BaseBundle? = handlesProvider.restoredState
                if (remaining != null && remaining.isEmpty()) {
                    handlesProvider.restoredState = null
                }
                // The restored entry, or null, and the default arguments together seed the new
                // handle.
                handle = ComposeUtils.createHandle(restoredArgs, defaultArgs)
                handles.put(key, handle)
            }
            return handle
        }

        @JvmStatic
        fun foldCopies(originalContext: TaskContext, appendContext: TaskContext, isNewScope: Boolean): TaskContext {
            val append: Any = appendContext
            val initial = java.lang.Boolean.FALSE
            val hasCopyable = BinaryOp.HAS_COPYABLE
            val originalHasCopyable = originalContext.fold(initial, hasCopyable) as Boolean
            val appendHasCopyable = appendContext.fold(initial, hasCopyable) as Boolean
            // When neither context has a copyable element, the two are simply joined with plus.
            if (!originalHasCopyable && !appendHasCopyable) {
                return originalContext.plus(appendContext)
            }
            val emptyContext = EmptyContext.INSTANCE
            // Otherwise the original is folded through CopyFolder, the appended context is folded
            // through FOLD_COPY when it has copyable elements, and the two results are joined with
            // the original first.
            return (originalContext.fold(emptyContext, CopyFolder(2, 1)) as TaskContext).plus(
                (if (appendHasCopyable) appendContext.fold(emptyContext, BinaryOp.FOLD_COPY) else append) as TaskContext
            )
        }

        @JvmStatic
        fun monotonicFrameClock(context: TaskContext): FrameClock {
            // Looks the clock up by FRAME_CLOCK_KEY and throws IllegalStateException when the
            // context lacks one.
            val clock = context.get(UiConstants.FRAME_CLOCK_KEY) as FrameClock?
            if (clock == null) {
                throw IllegalStateException("A MonotonicFrameClock is not available in this CoroutineContext. Callers should supply an appropriate MonotonicFrameClock using withContext.")
            }
            return clock
        }

        @JvmStatic
        fun progressionLastElement(start: Int, end: Int, step: Int): Int {
            // Returns the last value a progression from start reaches without passing end.
            // Example: start 0, end 10, step 3 gives 9; start 1 gives 10; start 10, end 0, step -3
            // gives 1. An empty or one-value range returns end unchanged, and step 0 throws.
            var last = end
            if (step > 0) {
                if (start < last) {
                    val endMod = last % step
                    // Each remainder is shifted into the range 0 to step minus 1, so the
                    // arithmetic also holds for negative bounds.
                    val positiveEndMod = if (endMod < 0) endMod + step else endMod
                    val startMod = start % step
                    val difference = (positiveEndMod - (if (startMod < 0) startMod + step else startMod)) % step
                    last -= if (difference < 0) difference + step else difference
                }
            } else {
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                if (start > last) {
                    val negatedStep = -step
                    val startMod = start % negatedStep
                    val positiveStartMod = if (startMod < 0) startMod + negatedStep else startMod
                    val endMod = last % negatedStep
                    val difference = (positiveStartMod - (if (endMod < 0) endMod + negatedStep else endMod)) % negatedStep
                    last += if (difference < 0) difference + negatedStep else difference
                }
            }
            return last
        }

        @JvmStatic
        fun handlesViewModel(owner: ViewModelOwner): HandlesViewModel {
            // A new factory is made on each call, and the owner must be a HostActivity for the
            // store cast. Owners that also implement DefaultsOwner supply their creation extras,
            // while others use empty extras; the view model is requested under a fixed string key.
            val factory = HandlesFactory()
            val store = (owner as HostActivity).store()
            val extras: Extras
            if (owner is DefaultsOwner) {
                extras = ((owner as DefaultsOwner) as HostActivity).creationExtras()
            } else {
                extras = EmptyExtras.INSTANCE
            }
            return ModelProvider(store, factory, extras).get(
                ClassRefs.kotlinClass(HandlesViewModel::class.java),
                "androidx.lifecycle.internal.SavedStateHandlesVM"
            ) as HandlesViewModel
        }

        @JvmStatic
        fun infiniteDurationOf(value: Long): Long {
            // Only the sign matters: a negative value gives NEG_INFINITE, while zero and positive
            // values give INFINITE.
            val result: Long
            if (value < 0L) {
                result = Durations.NEG_INFINITE
            } else {
                result = Durations.INFINITE
            }
            return result
        }

        @JvmStatic
        @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
        fun invokeOnCompletionDefault(job: TaskJob, handler: CompletionCallback, mask: Int): Disposal {
            // Bit 0 of mask clears the first flag, which is otherwise true, and bit 1 sets the
            // second. Example: mask 0 passes true and false; mask 3 passes false and true.
            return job.invokeOnCompletion((mask and 1) == 0, (mask and 2) != 0, handler)
        }

        @JvmStatic
        fun isOutermostLookaheadRoot(node: TreeNode): Boolean {
            // True when the node has a lookahead root and either its parent is missing or has
            // none, or the node is detached from its parent's lookahead.
            if (node.lookaheadRoot != null) {
                val parent = node.parentNode()
                if ((if (parent != null) parent.lookaheadRoot else null) == null || node.layoutDelegate.detachedFromParentLookahead) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun arrayIterator(array: Array<Any?>): ArrayCursor {
            return ArrayCursor(array)
        }

        @JvmStatic
        fun moveToParentOf(slots: SlotEditor, provider: LayoutNodeApplier, index: Int) {
            while (true) {
                val parent = slots.parent
                // Stops once index lies strictly inside the current parent group, or when both the
                // parent and index are 0.
                if (index > parent && index < slots.currentGroupEnd || parent == 0 && index == 0) {
                    return
                }
                // Otherwise the current group is finished and closed, moving one level up; when
                // the group being left is a node, the applier moves up too, so it stays in step
                // with the slot editor.
                slots.skipToGroupEnd()
                val current = slots.parent
                if (GroupInfo.isNode(slots.groups, slots.groupIndexToAddress(current))) {
                    provider.up()
                }
                slots.endGroup()
            }
        }

        @JvmStatic
        fun readLocal(scope: LocalsScope, local: LocalKey): Any? {
            // A scope without the key falls back to the local's default holder, and the holder
            // then reads its value against the whole map; the scope must be a LocalsMap, or the
            // cast throws.
            checkNotNullWithMessage(local, "null cannot be cast to non-null type androidx.compose.runtime.CompositionLocal<kotlin.Any?>")
            val map = scope as LocalsMap
            val value = map.get(local)
            return ((if (value == null) local.defaultHolder() else value) as LocalHolder).read(map)
        }
    }

    /**
     * Subclasses define this method, and the declaration lets it pass IOException on to callers.
     */
    @Throws(IOException::class)
    abstract fun write(buffer: ByteArray, offset: Int, length: Int)
}
