/*
 * Collects unrelated top-level helpers: character-class tests with a cost-based lookahead that
 * picks one of six text encodation modes, a two-level Huffman table builder, bit packing of floats
 * into longs, serializer resolution for Kotlin types, coroutine resumption, continuation reuse and
 * exception reporting, plugin chaining over sequences, currency and list formatting, grapheme
 * stepping and Exif copying. The lookahead is the main cluster: computeSegmentLength accumulates
 * fractional costs per mode and calls findMinimums to round them up and mark the cheapest.
 * packFloatBits backs doubleToPackedSize and intToPackedSize, and chainPlugins is the per-class
 * step that applyPlugins repeats. The only file-level state is the public mutable defaultHolder.
 */
package app.util2

import android.content.ContentResolver
import android.graphics.Matrix
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.emoji2.text.EmojiCompat
import androidx.exifinterface.media.ExifInterface
import app.flow.AsFlowLambda
import app.form.ImageAssetConfig
import app.form.MathUtils
import app.i18n.LocaleConstants
import app.picker.PickerSize
import app.plugins.Plugin
import app.plugins.PluginsApplyStrategy
import app.registration.FlowSource
import hv.m1_2
import jv.z_2
import sv.a1_2
import sv.h1_2
import sv.i1_2
import sv.m0_2
import sv.p1_2
import sv.z0_2
import java.io.File
import java.text.BreakIterator
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KType

@JvmField
var defaultHolder: ReimbursementViewModel? = null

/**
 * Always throws; the code is printed as at least four hex digits, e.g. 'é' (0xE9) gives "e9",
 * padded with "00" to "0x00e9".
 */
fun throwIllegalCharacter(c: Char) {
    val hexString = Integer.toHexString(c.code)
    val zeroes = "0000".substring(0, 4 - hexString.length)
    val value = "Illegal character: $c (0x$zeroes$hexString)"
    throw IllegalArgumentException(value)
}

fun invokeComposable(composer: Composer, composable: Function2<Composer, Int, Unit>) {
    composable.invoke(composer, 1)
}

fun isOneOrTwo(`val`: Int): Boolean {
    return `val` == 1 || `val` == 2
}

fun isDigit(c: Char): Boolean {
    return '0' <= c && c <= '9'
}

/**
 * The character-class tests below are the per-mode membership checks computeSegmentLength uses; a
 * high Latin-1 character (0x80..0xFF) costs extra in every mode except mode 5.
 */
fun isHighLatin1(c: Char): Boolean {
    return '\u0080' <= c && c <= '\u00FF'
}

fun isUpperDigitOrSpace(c: Char): Boolean {
    return c == ' ' || isDigit(c) || 'A' <= c && c <= 'Z'
}

/**
 * Covers space through '^', so digits, uppercase letters and most punctuation pass but lowercase
 * letters do not.
 */
fun isBasicAsciiUpToCaret(c: Char): Boolean {
    return ' ' <= c && c <= '^'
}

fun isLowerDigitOrSpace(c: Char): Boolean {
    return c == ' ' || isDigit(c) || 'a' <= c && c <= 'z'
}

/**
 * Accepts carriage return, '*', '>', space, digits and uppercase letters; mode 3's lookahead and
 * final check both rely on this set.
 */
fun isUpperDigitOrSpecial(c: Char): Boolean {
    return c == '\r' || c == '*' || c == '>' || c == ' ' || isDigit(c) || 'A' <= c && c <= 'Z'
}

/**
 * Tests only bits 32 through 39 of l; bits above 39 and the low 32 bits are ignored.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun hasNoHighBits(l: Long): Boolean = ((l and 0xff00000000)) == 0L

// Picks the encodation mode (0..5) for the text starting at [offset], weighing the
// per-mode costs of the characters ahead; [previousIndex] is the mode currently in use.
fun computeSegmentLength(text: String, offset: Int, previousIndex: Int): Int {
    // If offset is already at or past the end, the loop is skipped and previousIndex passes
    // straight to the final checks.
    var newMode = previousIndex
    if (offset < text.length) {
        // Starting costs favour the current mode: from mode 0 the others begin at 1 (mode 5 at
        // 1.25); from any other mode the current one is reset to 0 and the rest begin at 2 (mode 5
        // at 2.25).
        val costs = if (previousIndex == 0) {
            floatArrayOf(0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f)
        } else {
            floatArrayOf(1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f).apply {
                this[previousIndex] = 0.0f
            }
        }
        // mins counts which modes tie for the lowest rounded cost and intCosts holds the rounded
        // costs; findMinimums refills both on each check.
        val mins = ByteArray(6)
        val intCosts = IntArray(6)
        var charsProcessed = 0
        while (true) {
            val position = offset + charsProcessed
            // Reset on every pass, so when the text ends without a decisive check the result falls
            // back to mode 1 unless the end-of-text rules below choose another.
            newMode = 1
            // At the end of the text, mode 0 wins any tie for the lowest cost; otherwise a single
            // cheapest mode is taken in the priority 5, 4, 2, 3, and a tie among other modes
            // leaves 1.
            if (position == text.length) {
                mins.fill(0)
                intCosts.fill(0)
                val min = findMinimums(costs, intCosts, mins)
                var minCount = 0
                for (i in 0 until 6) {
                    minCount += mins[i]
                }
                if (intCosts[0] == min) {
                    newMode = 0
                } else if (minCount == 1) {
                    if (mins[5] > 0) {
                        newMode = 5
                    } else if (mins[4] > 0) {
                        newMode = 4
                    } else if (mins[2] > 0) {
                        newMode = 2
                    } else if (mins[3] > 0) {
                        newMode = 3
                    }
                }
                break
            }
            val code = text[position]
            charsProcessed++

            if (isDigit(code)) {
                costs[0] += 0.5f
            } else if (isHighLatin1(code)) {
                // Rounding up first closes an unpaired digit before adding: after '1' the cost is
                // 0.5, and a following 'a' makes it ceil(0.5) + 1 = 2.
                costs[0] = Math.ceil(costs[0].toDouble()).toFloat() + 2.0f
            } else {
                costs[0] = Math.ceil(costs[0].toDouble()).toFloat() + 1.0f
            }
            // Modes 1 to 3 charge two thirds of a unit for characters in their own set and more
            // for others; mode 4 charges three quarters; mode 5 charges a flat unit for every
            // character.
            costs[1] += when {
                isUpperDigitOrSpace(code) -> 0.6666667f
                isHighLatin1(code) -> 2.6666667f
                else -> 1.3333334f
            }
            costs[2] += when {
                isLowerDigitOrSpace(code) -> 0.6666667f
                isHighLatin1(code) -> 2.6666667f
                else -> 1.3333334f
            }
            costs[3] += when {
                isUpperDigitOrSpecial(code) -> 0.6666667f
                isHighLatin1(code) -> 4.3333335f
                else -> 3.3333333f
            }
            costs[4] += when {
                isBasicAsciiUpToCaret(code) -> 0.75f
                isHighLatin1(code) -> 4.25f
                else -> 3.25f
            }
            costs[5] += 1.0f

            // Decisions start only after four characters so that fractional per-character costs
            // have accumulated; for "1234" from mode 0 the rounded costs are 2 against 4, 4, 4, 4
            // and 6, so mode 0 is chosen here.
            if (charsProcessed >= 4) {
                mins.fill(0)
                intCosts.fill(0)
                findMinimums(costs, intCosts, mins)
                // Mode 0 needs to be strictly cheapest, while modes 4, 2 and 3 must beat every
                // other mode by more than one unit; mode 5 is taken if it is below mode 0 or over
                // one unit below modes 1 to 4.
                if (intCosts[0] < minOf(intCosts[5], intCosts[1], intCosts[2], intCosts[3], intCosts[4])) {
                    newMode = 0
                    break
                }
                if (intCosts[5] < intCosts[0] ||
                    intCosts[5] + 1 < minOf(intCosts[1], intCosts[2], intCosts[3], intCosts[4])
                ) {
                    newMode = 5
                    break
                }
                if (intCosts[4] + 1 < minOf(intCosts[5], intCosts[1], intCosts[2], intCosts[3], intCosts[0])) {
                    newMode = 4
                    break
                }
                if (intCosts[2] + 1 < minOf(intCosts[5], intCosts[1], intCosts[4], intCosts[3], intCosts[0])) {
                    newMode = 2
                    break
                }
                if (intCosts[3] + 1 < minOf(intCosts[5], intCosts[1], intCosts[4], intCosts[2], intCosts[0])) {
                    newMode = 3
                    break
                }
                // Mode 1 is compared without mode 3 here; when it ties with mode 3 the text ahead
                // decides between them.
                if (intCosts[1] + 1 < minOf(intCosts[0], intCosts[5], intCosts[4], intCosts[2])) {
                    if (intCosts[1] < intCosts[3]) {
                        newMode = 1
                        break
                    }
                    if (intCosts[1] == intCosts[3]) {
                        // Scans forward from one character past the current position: a carriage
                        // return, '*' or '>' found before a character outside mode 3's set
                        // switches to 3, otherwise mode 1 stays.
                        var next = offset + charsProcessed + 1
                        while (next < text.length) {
                            val c = text[next]
                            if (c == '\r' || c == '*' || c == '>') {
                                newMode = 3
                                break
                            }
                            if (!isUpperDigitOrSpecial(c)) {
                                break
                            }
                            next++
                        }
                        break
                    }
                }
            }
        }
    }

    // Staying in mode 3 or mode 4 requires the next three or four characters (or all that remain)
    // to fit that mode's set; one misfit drops the result to 0.
    if (previousIndex == 3 && newMode == 3) {
        val end = Math.min(offset + 3, text.length)
        for (i in offset until end) {
            if (!isUpperDigitOrSpecial(text[i])) {
                return 0
            }
        }
    } else if (previousIndex == 4 && newMode == 4) {
        val end = Math.min(offset + 4, text.length)
        for (i in offset until end) {
            if (!isBasicAsciiUpToCaret(text[i])) {
                return 0
            }
        }
    }

    return newMode
}

/**
 * Leaves outAttrs untouched when connection is null or a hint is already set.
 */
fun setHintTextFromParent(
    toggleLabelsView: View,
    outAttrs: EditorInfo,
    connection: InputConnection?
) {
    if (connection != null && outAttrs.hintText == null) {
        var parent = toggleLabelsView.parent
        // Walks the ancestors only while they are View instances, so the walk stops at the view
        // root; the hint comes from the first ancestor that is an n.e1_2.
        while (parent is View) {
            if (parent is n.e1_2) {
                outAttrs.hintText = parent.a()
                return
            }
            parent = parent.parent
        }
    }
}

/**
 * ORs the raw bits of a into the low 32 bits of bits, so those low bits of bits are expected to be
 * zero.
 */
inline fun packFloatBits(a: Float, bits: Long): Long {
    val one = (a.toBits().toLong()) and 0xffffffff
    val two = bits or one
    return two
}

// Resumes [delegate] with the task's outcome, either directly or inside the dispatched continuation's context.
fun <T> ev.s0_2<T>.resume(delegate: Continuation<T>, undispatched: Boolean) {
    // A non-null value from g turns the outcome into a failure with that exception; otherwise the
    // success carries the value i returns for the same state.
    val state = k()
    val exception = g(state)
    val result = if (exception != null) Result.failure<T>(exception) else Result.success(i<T>(state))
    // In this branch delegate must be a jv.h_2, or the cast throws; the inner continuation B is
    // resumed directly under its own context.
    if (undispatched) {
        @Suppress("UNCHECKED_CAST")
        val dispatched = delegate as jv.h_2<T>
        val continuation = dispatched.B
        val context = continuation.context
        // The value z_2.c returns is restored through z_2.a after resuming, unless ev.y_2.c
        // produced a completion whose D0 returns false.
        val oldValue = z_2.c(context, dispatched.D)
        val undispatchedCompletion = if (oldValue !== z_2.a_6) {
            ev.y_2.c(continuation, context, oldValue)
        } else {
            null
        }
        try {
            continuation.resumeWith(result)
        } finally {
            if (undispatchedCompletion == null || undispatchedCompletion.D0()) {
                z_2.a(context, oldValue)
            }
        }
    } else {
        delegate.resumeWith(result)
    }
}

// Resolves a serializer for [type]; with [forceNullable] false a missing argument serializer yields null.
@Suppress("UNCHECKED_CAST")
fun createSerializer(
    adapter: androidx.fragment.app.y_2,
    type: KType,
    forceNullable: Boolean
): pv.b_2<*>? {
    // Each type argument must name a concrete type; a star projection throws
    // IllegalArgumentException before any lookup.
    val originalClass = a1_2.c(type)
    val isMarkedNullable = type.isMarkedNullable
    val argsTypes = type.arguments.map {
        it.type ?: throw IllegalArgumentException("Star projections in type arguments are not allowed, but had $type")
    }
    // Without type arguments three sources are tried in order: ev.j0_2.p, the h1_2.a map keyed by
    // class, then the adapter.
    val serializer: pv.b_2<*>? = if (argsTypes.isEmpty()) {
        ev.j0_2.p(originalClass)
            ?: h1_2.a[originalClass]
            ?: adapter.r0(originalClass, emptyList())
    } else {
        val argsSerializers = ArrayList<pv.b_2<Any?>>(argsTypes.size)
        // Argument serializers are built recursively; the first that cannot be resolved makes the
        // whole call return null, while the other branch always uses e1.i0_2.w.
        if (!forceNullable) {
            for (kType in argsTypes) {
                val kSerializer = createSerializer(adapter, kType, false) ?: return null
                argsSerializers.add(kSerializer as pv.b_2<Any?>)
            }
        } else {
            for (kType in argsTypes) {
                argsSerializers.add(e1.i0_2.w(adapter, kType) as pv.b_2<Any?>)
            }
        }

        // Built-in collection, map, entry, Pair and Triple classes are matched by KClass and read
        // as many argument serializers as they have type parameters.
        when (originalClass) {
            Collection::class, List::class, MutableList::class, ArrayList::class -> sv.e_2(
                argsSerializers[0]
            )

            HashSet::class -> sv.c0_2(argsSerializers[0])
            Set::class, MutableSet::class, LinkedHashSet::class -> m0_2(argsSerializers[0])
            HashMap::class -> sv.a0_2(
                argsSerializers[0],
                argsSerializers[1]
            )

            Map::class, MutableMap::class, LinkedHashMap::class -> sv.k0_2(
                argsSerializers[0],
                argsSerializers[1]
            )

            Map.Entry::class -> sv.s0_2(
                argsSerializers[0],
                argsSerializers[1]
            )

            Pair::class -> z0_2(
                argsSerializers[0],
                argsSerializers[1]
            )

            Triple::class -> p1_2(
                argsSerializers[0],
                argsSerializers[1],
                argsSerializers[2]
            )

            else -> if (originalClass.java.isArray) {
                // For arrays the element class is taken from the first argument's classifier, so
                // that argument must name a class.
                val arrayKClass = argsTypes[0].classifier as KClass<Any>
                val argSerializer = argsSerializers[0]
                i1_2(arrayKClass, argSerializer)
            } else {
                ev.j0_2.p(originalClass, *argsSerializers.toTypedArray())
                    ?: ev.j0_2.p(originalClass)
                    ?: h1_2.a[originalClass]
                    ?: adapter.r0(
                        originalClass,
                        argsSerializers
                    )
            }
        } as pv.b_2<*>?
    }
    // Nullability is applied last, after the serializer is found; when no serializer is found null
    // passes through unchanged.
    return serializer?.let { if (isMarkedNullable) c0.m0_2.t(it) else it }
}

/**
 * values must hold at least 16 entries; the 3x3 matrix is spread into a 4x4 layout in column-major
 * order with the z row and column set to identity.
 */
fun setFromMatrix(matrix: Matrix, values: FloatArray) {
    matrix.getValues(values)

    // All nine entries are read before any is overwritten, since the target slots overlap the
    // source positions that getValues fills.
    val dx = values[Matrix.MTRANS_X]
    val dy = values[Matrix.MTRANS_Y]
    val sx = values[Matrix.MSCALE_X]
    val kx = values[Matrix.MSKEW_X]
    val ky = values[Matrix.MSKEW_Y]
    val sy = values[Matrix.MSCALE_Y]
    val p0 = values[Matrix.MPERSP_0]
    val p1 = values[Matrix.MPERSP_1]
    val p2 = values[Matrix.MPERSP_2]

    values[0] = sx
    values[1] = ky
    values[2] = 0f
    values[3] = p0

    values[4] = kx
    values[5] = sy
    values[6] = 0f
    values[7] = p1

    values[8] = 0f
    values[9] = 0f
    values[10] = 1f
    values[11] = 0f

    values[12] = dx
    values[13] = dy
    values[14] = 0f
    values[15] = p2
}

/**
 * Rethrows only virtual machine errors, ThreadDeath and linkage errors; any other throwable
 * returns normally for the caller to handle.
 */
inline fun Throwable.rethrowFatal() {
    when (this) {
        is VirtualMachineError,
        is ThreadDeath,
        is LinkageError
        -> throw this
    }
}

inline fun Any?.throwOnFailure() {
    if (this is fu.k_2.a_2) throw x
}

@Suppress("NOTHING_TO_INLINE")
inline fun String.copyChars(
    destination: CharArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) =
    (this as java.lang.String).getChars(startIndex, endIndex, destination, destinationOffset)

/**
 * Throws IllegalArgumentException when the scheme is not "file" or the path is null.
 */
inline val Uri.file: File
    get() {
        require(scheme == ContentResolver.SCHEME_FILE) { "Uri lacks 'file' scheme: $this" }
        return File(path ?: throw IllegalArgumentException("Uri path is null: $this"))
    }

fun FlowSource.wrapInFlow(): hv.v0_2<Any?> {
    return hv.v0_2(AsFlowLambda(this, null))
}

/**
 * Splits the 64 bits so the top 53 bits are converted apart from the low 11, treating the sign bit
 * as magnitude: -1 gives (2^53 - 1) * 2048 + 2047, about 1.8446744073709552E19.
 */
fun unsignedLongToDouble(l: Long): Double =
    (l ushr 11).toDouble() * 2048 + (l and 0x7ffL)

/**
 * Maps each primitive class, including void, to its boxed class; every other class is returned as
 * is.
 */
fun Class<*>.toWrapperClass(): Class<*> = when (this) {
    Int::class.java -> java.lang.Integer::class.java
    Float::class.java -> java.lang.Float::class.java
    Byte::class.java -> java.lang.Byte::class.java
    Double::class.java -> java.lang.Double::class.java
    Long::class.java -> java.lang.Long::class.java
    Char::class.java -> java.lang.Character::class.java
    Boolean::class.java -> java.lang.Boolean::class.java
    Short::class.java -> java.lang.Short::class.java
    Void.TYPE -> java.lang.Void::class.java
    else -> this
}

/**
 * The state starts at value 0f and not running; both timestamps default to Long.MIN_VALUE.
 */
fun createDefaultAnimationState(
    velocity: Float = 0f,
    lastFrameTimeNanos: Long = Long.MIN_VALUE,
    finishedTimeNanos: Long = Long.MIN_VALUE
): AnimationState<Float, AnimationVector1D> =
    AnimationState(
        Float.VectorConverter, 0f, AnimationVector1D(velocity),
        lastFrameTimeNanos, finishedTimeNanos, false
    )

/**
 * The copy carries over the converter, velocity, both timestamps and the running flag, but its
 * value starts at 0f rather than this state's value.
 */
fun AnimationState<Float, AnimationVector1D>.copyAnimationState(): AnimationState<Float, AnimationVector1D> =
    AnimationState(
        typeConverter, 0f, AnimationVector1D(velocityVector.value),
        lastFrameTimeNanos, finishedTimeNanos, isRunning
    )

@Suppress("NOTHING_TO_INLINE")
inline fun packFloatPair(a: Float, b: Float): Long =
    (a.toBits().toLong() shl 32) or (b.toBits().toLong() and 0xffffffffL)

@Suppress("NOTHING_TO_INLINE")
inline fun packFloatPairWide(a: Float, b: Float): Long =
    (a.toBits().toLong() shl 32) or (b.toBits().toLong() and 0xffffffffL)

/**
 * Right and bottom are left and top read from topLeft plus the two values read from size.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun rectFromPackedPoints(topLeft: Long, size: Long): d1.e_2 {
    val l = d1.c_2.c(topLeft)
    val t = d1.c_2.d(topLeft)
    val r = d1.c_2.c(topLeft) + d1.g_2.d(size)
    val b = d1.c_2.d(topLeft) + d1.g_2.b(size)
    return d1.e_2(l, t, r, b)
}

/**
 * Runs block with originException; if block throws a different throwable, originException is
 * attached to it as suppressed before rethrowing. When block succeeds, originException is not
 * rethrown.
 */
suspend fun m1_2.invokeSuspendWithError(
    block: suspend m1_2.(Throwable?) -> Unit,
    originException: Throwable?,
) {
    try {
        block(originException)
    } catch (cause: Throwable) {
        if (originException != null && originException !== cause) {
            cause.addSuppressed(originException)
        }
        throw cause
    }
}

/**
 * An alpha of exactly 1 adds no layer; any other value adds a clipping graphics layer.
 */
fun Modifier.applyAlpha(alpha: Float): Modifier {
    return if (alpha != 1f) {
        this.graphicsLayer(alpha = alpha, clip = true)
    } else this
}

/**
 * Each plugin transforms the same upstream sequence rather than the previous plugin's output; the
 * results are concatenated in list order and repeats removed.
 */
fun List<Plugin>.chainPlugins(upstreamSequence: Sequence<Any?>): Sequence<Any?> {
    val chainedSequence = fold(emptySequence<Any?>()) { acc: Sequence<Any?>, step: Plugin ->
        acc + step.transform(upstreamSequence)
    }

    return chainedSequence.distinct()
}

fun Collection<Plugin>.applyPlugins(
    upstreamSequence: Sequence<Any?>,
    defaultPlugins: Collection<Plugin>,
    defaultPluginsApplyStrategy: PluginsApplyStrategy,
): Sequence<Any?> {
    var chain = upstreamSequence

    // groupBy calls prepare on every plugin once while grouping, defaults included, even when the
    // strategy never chains them; groups keep the order in which each class first appears.
    val defaultPluginsByClass =
        defaultPlugins.groupBy(keySelector = { it.prepare(); it.javaClass })
    val pluginsByClass =
        groupBy(keySelector = { it.prepare(); it.javaClass })

    // Each class group's output becomes the next group's input: defaults first for ALWAYS_BEFORE,
    // then this collection, then defaults for ALWAYS_AFTER; with any other strategy value defaults
    // are never chained.
    if (defaultPluginsApplyStrategy == PluginsApplyStrategy.ALWAYS_BEFORE && defaultPluginsByClass.isNotEmpty()) {
        defaultPluginsByClass.forEach { (_, plugins) ->
            chain = plugins.chainPlugins(chain)
        }
    }
    if (isNotEmpty()) pluginsByClass.forEach { (_, plugins) ->
        chain = plugins.chainPlugins(chain)
    }

    if (defaultPluginsApplyStrategy == PluginsApplyStrategy.ALWAYS_AFTER && defaultPluginsByClass.isNotEmpty()) {
        defaultPluginsByClass.forEach { (_, plugins) ->
            chain = plugins.chainPlugins(chain)
        }
    }

    return chain.distinct()
}

// Fills a two-level Huffman lookup table at [rootKey] from code lengths of at most 15 bits.
fun buildHuffmanTable(
    rootKey: Int,
    rootTableBits: Int,
    codeLengthsSize: Int,
    rootTable: IntArray,
    codeLengths: IntArray
) {
    // Symbols are counting-sorted by code length, and by index within a length; length 0 is
    // counted but never placed.
    val sorted = IntArray(codeLengthsSize)
    val count = IntArray(16)
    val offset = IntArray(16)
    var key = 0

    for (i in 0 until codeLengthsSize) {
        count[codeLengths[i]]++
    }

    // offset[len] is where symbols of that length start in sorted; after placement offset[15]
    // equals the total number of non-zero lengths.
    offset[1] = 0
    for (len in 1 until 15) {
        offset[len + 1] = offset[len] + count[len]
    }

    for (i in 0 until codeLengthsSize) {
        val len = codeLengths[i]
        if (len != 0) {
            sorted[offset[len]++] = i
        }
    }

    var tableSize = 1 shl rootTableBits
    // With exactly one coded symbol, every root slot holds that symbol with length 0 in the upper
    // bits.
    if (offset[15] == 1) {
        for (i in 0 until tableSize) {
            rootTable[rootKey + i] = sorted[0]
        }
        return
    }

    var symbol = 0
    var step = 2
    var len = 1
    // key holds the current code bit-reversed; each entry packs its length above bit 16 and its
    // symbol below, and is written every step (2^len) slots so all indices whose low len bits
    // equal key decode to it.
    while (len <= rootTableBits) {
        while (count[len] > 0) {
            val base = rootKey + key
            val entry = (len shl 16) or sorted[symbol++]
            var i = tableSize
            do {
                i -= step
                rootTable[base + i] = entry
            } while (i > 0)

            // Increments key in reversed bit order: for length 2 the keys run 0, 2, 1, 3, which
            // are the codes 00, 01, 10 and 11 read backwards.
            var incr = 1 shl (len - 1)
            while ((key and incr) != 0) {
                incr = incr shr 1
            }
            key = (key and (incr - 1)) + incr
            count[len]--
        }
        len++
        step = step shl 1
    }

    // Codes longer than rootTableBits go to second-level tables placed one after another past the
    // root table; the root slot picked by key's low bits is shared by every code with those low
    // bits.
    val mask = tableSize - 1
    var low = -1
    var currentOffset = rootKey
    step = 2
    len = rootTableBits + 1
    while (len <= 15) {
        while (count[len] > 0) {
            val lowBits = key and mask
            // A new second-level table starts whenever the low bits change; its size is found by
            // taking 2^(len - rootTableBits) slots and subtracting the code counts of each further
            // length until the table would be full.
            if (lowBits != low) {
                currentOffset += tableSize
                var left = 1 shl (len - rootTableBits)
                var nextLen = len
                while (nextLen < 15) {
                    val remaining = left - count[nextLen]
                    if (remaining <= 0) {
                        break
                    }
                    nextLen++
                    left = remaining shl 1
                }
                val tableBits = nextLen - rootTableBits
                tableSize = 1 shl tableBits
                // The root slot stores the total bits to consume above bit 16 and, below, the
                // distance from that slot to the new table.
                rootTable[rootKey + lowBits] =
                    ((tableBits + rootTableBits) shl 16) or (currentOffset - rootKey - lowBits)
            }
            val base = currentOffset + (key shr rootTableBits)
            // Second-level entries store only the bits beyond the root part of the code; step
            // restarts at 2 so replication is by 2^(len - rootTableBits).
            val entry = ((len - rootTableBits) shl 16) or sorted[symbol++]
            var i = tableSize
            do {
                i -= step
                rootTable[base + i] = entry
            } while (i > 0)

            var incr = 1 shl (len - 1)
            while ((key and incr) != 0) {
                incr = incr shr 1
            }
            key = (key and (incr - 1)) + incr
            count[len]--
            low = lowBits
        }
        len++
        step = step shl 1
    }
}

fun checkArgument(expression: Boolean, errorMessage: String) {
    if (!expression) throw IllegalArgumentException(errorMessage)
}

fun checkNotNull(reference: Any?) {
    reference ?: throw NullPointerException("Argument must not be null")
}

/**
 * Copies only the listed tags that are present in the source, then rewrites the destination; any
 * exception is logged and swallowed, so the destination may be left without the copied tags.
 */
fun copyExifData(sourceFile: File, destFile: File) {
    try {
        val exifReader = ExifInterface(sourceFile)
        val exifWriter = ExifInterface(destFile)

        val attributes = listOf(
            "FNumber",
            "ExposureTime",
            "ISOSpeedRatings",
            "GPSAltitude",
            "GPSAltitudeRef",
            "FocalLength",
            "GPSDateStamp",
            "WhiteBalance",
            "GPSProcessingMethod",
            "GPSTimeStamp",
            "DateTime",
            "Flash",
            "GPSLatitude",
            "GPSLatitudeRef",
            "GPSLongitude",
            "GPSLongitudeRef",
            "Make",
            "Model",
            "Orientation"
        )

        for (attribute in attributes) {
            if (exifReader.getAttribute(attribute) != null) {
                exifWriter.setAttribute(attribute, exifReader.getAttribute(attribute))
            }
        }

        exifWriter.saveAttributes()
    } catch (e: Exception) {
        Log.e("ExifDataCopier", "Error preserving Exif data on selected image: $e")
    }
}

fun createFailure(exception: Throwable): fu.k_2.a_2 {
    return fu.k_2.a_2(exception)
}

/**
 * A negative limit means no limit. The separator is appended before the limit check, so [a, b, c]
 * with limit 2 gives "a, b, ..." and null elements print as "null".
 */
fun ArrayList<*>.joinToString(
    separator: String = ", ",
    prefix: String = "",
    postfix: String = "",
    limit: Int = -1,
    truncated: String = "...",
    transform: ((Any?) -> CharSequence)? = null
): String {
    val builder = StringBuilder()
    builder.append(prefix)
    var count = 0
    for (index in 0 until size) {
        val element = get(index)
        if (++count > 1) {
            builder.append(separator)
        }
        if (limit >= 0 && count > limit) {
            break
        }
        when {
            transform != null -> builder.append(transform(element))
            element == null || element is CharSequence -> builder.append(element as CharSequence?)
            element is Char -> builder.append(element)
            else -> builder.append(element.toString())
        }
    }
    if (limit >= 0 && count > limit) {
        builder.append(truncated)
    }
    builder.append(postfix)
    return builder.toString()
}

/**
 * Prefers EmojiCompat's emoji end only when it is configured, finished loading and index sits
 * inside an emoji; otherwise BreakIterator decides, which returns BreakIterator.DONE past the end.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun getNextGraphemeBoundary(index: Int, text: String): Int {
    val emoji2 = if (EmojiCompat.isConfigured()) {
        EmojiCompat.get().takeIf { it.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED }
    } else {
        null
    }
    val emojiNext = emoji2?.getEmojiEnd(text, index)

    return when (val nextEnd = emojiNext?.takeIf { it != -1 }) {
        null -> BreakIterator.getCharacterInstance().apply { setText(text) }.following(index)
        else -> nextEnd
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun getPreviousGraphemeBoundary(index: Int, text: String): Int {
    val emoji2 = if (EmojiCompat.isConfigured()) {
        EmojiCompat.get().takeIf { it.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED }
    } else {
        null
    }
    // The emoji lookup uses index - 1 clamped to 0, so a boundary just before index inside an
    // emoji is found.
    val emojiPrevious = emoji2?.getEmojiStart(text, 0.coerceAtLeast(index - 1))

    return when (val previousStart = emojiPrevious?.takeIf { it != -1 }) {
        null -> BreakIterator.getCharacterInstance().apply { setText(text) }.preceding(index)
        else -> previousStart
    }
}

fun String.formatCurrency(
    intlLocale: Locale,
    defaultLocale: Locale,
    maximumFractionDigits: Int?,
    newSymbol: String?
): String {
    // A lone "-" is returned unformatted, allowing a minus sign typed alone to pass through.
    if (this == "-") {
        return this
    }

    // Fraction digits come from the argument, else from intlLocale's currency;
    // Currency.getInstance throws for a locale without a country, and then defaultLocale's
    // currency is used.
    val exportMaximumFractionDigits: Int = maximumFractionDigits ?: run {
        var givenCurrency: Currency? = null
        try {
            givenCurrency = Currency.getInstance(intlLocale)
            givenCurrency.defaultFractionDigits
        } catch (e: Exception) {
            Log.e(
                "CurrencyTextFormatter",
                "Illegal argument detected for currency: $givenCurrency, using currency from defaultLocale: $defaultLocale"
            )
            Currency.getInstance(defaultLocale).defaultFractionDigits
        }
    }

    // The format falls back from intlLocale to defaultLocale to the US locale, each failure being
    // logged.
    val format = try {
        NumberFormat.getCurrencyInstance(intlLocale) as DecimalFormat
    } catch (e: Exception) {
        try {
            Log.e(
                "CurrencyTextFormatter",
                "Error detected for locale: $intlLocale, falling back to default value: $defaultLocale"
            )
            NumberFormat.getCurrencyInstance(defaultLocale) as DecimalFormat
        } catch (e: Exception) {
            Log.e(
                "CurrencyTextFormatter",
                "Error detected for defaultLocale: $defaultLocale, falling back to USD."
            )
            NumberFormat.getCurrencyInstance(LocaleConstants.US) as DecimalFormat
        }
    }

    // Any '-' anywhere makes the amount negative, and every non-digit is stripped, so "-12.34" and
    // "12-34" both become 1234 negative.
    val isValueNegative = contains("-")
    var cleanString = replace("[^\\d]".toRegex(), "")

    if (cleanString.isEmpty()) throw IllegalArgumentException("Invalid amount of digits found (either zero or too many) in argument val")

    // Digits are read as minor units: "1234" with 2 fraction digits becomes "12.34", and "5" is
    // padded to "05" and read as ".05", i.e. 0.05.
    if (cleanString.length <= exportMaximumFractionDigits) cleanString = cleanString
        .padStart(exportMaximumFractionDigits, '0')

    val decimalPart = StringBuilder(cleanString)
        .insert(cleanString.length - exportMaximumFractionDigits, '.')
        .toString()
        .toDouble()

    val finalValue =
        decimalPart * (if (isValueNegative) -1.0 else 1.0)

    format.minimumFractionDigits = exportMaximumFractionDigits
    // The currency symbol plus a space replaces the positive prefix; when newSymbol is set, each
    // occurrence of that symbol in the output is then replaced.
    format.positivePrefix = "${format.currency!!.symbol} "

    var result = format.format(finalValue)

    if (newSymbol != null && format.currency != null) {
        result = result.replace(format.currency!!.symbol, newSymbol)
    }

    return result
}

/**
 * Returns bit flags: 1 when fontWeight is at least f2.z_2.A, 2 when f2.u_2.a(style, 1) holds, 3
 * for both and 0 for neither.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun resolveSynthesis(
    fontWeight: f2.z_2,
    style: Int
): Int {
    val needsSynthesizedBold = fontWeight >= f2.z_2.A
    val needsSynthesizedItalic = f2.u_2.a(style, 1)

    return if ((needsSynthesizedBold && needsSynthesizedItalic)) {
        3
    } else if (needsSynthesizedBold) {
        1
    } else if (needsSynthesizedItalic) {
        2
    } else {
        0
    }
}

// Reuses the cancellable continuation cached in a dispatched continuation when it can be reset,
// otherwise creates a new one.
@Suppress("UNCHECKED_CAST")
fun <T> Continuation<T>.getOrCreateCancellable(): ev.j_2<T> {
    // A continuation that is not a jv.h_2 always gets a new ev.j_2 built with 1; the reuse path
    // applies only to jv.h_2.
    if (this !is jv.h_2<*>) {
        return ev.j_2(1, this)
    }
    var claimed: ev.j_2<T>? = null
    // Field E is read and updated atomically: null is replaced by the reusable token and a new
    // instance follows, a cached ev.j_2 is claimed by compare-and-set, and a state equal to the
    // token or a Throwable makes the loop read again until it changes.
    claim@ while (true) {
        val updater = jv.h_2.E
        val state = updater.get(this)
        val reusableToken = jv.i_2.b
        if (state == null) {
            updater.set(this, reusableToken)
            break
        }
        if (state is ev.j_2<*>) {
            do {
                if (updater.compareAndSet(this, state, reusableToken)) {
                    claimed = state as ev.j_2<T>
                    break@claim
                }
            } while (updater.get(this) === state)
            continue
        }
        // Any state other than null, an ev.j_2, the token or a Throwable throws
        // IllegalStateException.
        if (state !== reusableToken && state !is Throwable) {
            throw IllegalStateException("Inconsistent state $state")
        }
    }
    if (claimed != null) {
        val stateUpdater = ev.j_2.D
        val state = stateUpdater.get(claimed)
        var reused: ev.j_2<T>? = null
        // A claimed instance whose state is an ev.s_2 with a non-null d is not reused: o is called
        // on it and a new instance is created instead; otherwise fields C and D are reset and the
        // same instance is returned.
        if (state is ev.s_2 && state.d != null) {
            claimed.o()
        } else {
            // back to an undecided decision with no index
            ev.j_2.C.set(claimed, 536870911)
            stateUpdater.set(claimed, ev.b_2.x)
            reused = claimed
        }
        if (reused != null) {
            return reused
        }
    }
    return ev.j_2(2, this)
}

/**
 * The high word is the integer 1, not float bits, since 4294967296 is 1 shl 32; e.g. 2 gives
 * 0x140000000, the low word being 2.0f's bits 0x40000000.
 */
fun doubleToPackedSize(d: Double): Long =
    packFloatBits(d.toFloat(), 4294967296L)

fun intToPackedSize(i: Int): Long =
    packFloatBits(i.toFloat(), 4294967296L)

// Hands the exception to every installed handler, then to the current thread's uncaught exception handler.
fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    // A handler that throws does not stop the later ones: its failure, wrapped with the original
    // suppressed unless it is the same exception, goes to the uncaught handler and the loop
    // continues.
    for (handler in jv.f_2.a as List<ev.c0_2>) {
        try {
            handler.d0(context, exception)
        } catch (t: Throwable) {
            val finalException = when {
                t !== exception -> RuntimeException(
                    "Exception while trying to handle coroutine exception",
                    t
                ).apply { addSuppressed(exception) }

                else -> exception
            }
            Thread.currentThread()
                .run { uncaughtExceptionHandler.uncaughtException(this, finalException) }
        }
    }

    // Attaching the context value as suppressed is best effort; any failure is ignored so the
    // final report still happens.
    try {
        exception.addSuppressed(jv.g_2(context))
    } catch (t: Throwable) {
    }
    Thread.currentThread()
        .run { uncaughtExceptionHandler.uncaughtException(this, exception) }
}

@Suppress("NOTHING_TO_INLINE")
inline fun computeTypeHash(e: qv.e_2, typeParams: Array<qv.e_2>): Int {
    // Both loops visit positions 0 through e.g() - 1 in ascending order, hashing the values from
    // each element's a() and e() with null counted as 0.
    var result = e.a().hashCode() * 31 + typeParams.contentHashCode()

    var annotationsHash = 1
    for (i in e.g() downTo 1) {
        val a = e.k(e.g() - i)
        annotationsHash = 31 * annotationsHash + (a.a()?.hashCode() ?: 0)
    }

    var modifierHash = 1
    for (i in e.g() downTo 1) {
        val p = e.k(e.g() - i)
        modifierHash = 31 * modifierHash + (p.e()?.hashCode() ?: 0)
    }

    return 31 * (result * 31 + annotationsHash) + modifierHash
}

// Sets each entry of [mins] to mark which modes share the lowest rounded-up cost, and returns that cost.
fun findMinimums(costs: FloatArray, intCosts: IntArray, mins: ByteArray): Int {
    // mins is cleared whenever a strictly lower value appears, so ties keep counting; e.g. costs
    // 2.0, 2.3, 3, 3, 3, 5 round to 2, 3, 3, 3, 3, 5, return 2 and mark only mode 0.
    var min = Int.MAX_VALUE
    for (i in 0 until 6) {
        val current = Math.ceil(costs[i].toDouble()).toInt()
        intCosts[i] = current
        if (min > current) {
            mins.fill(0)
            min = current
        }
        if (min == current) {
            mins[i]++
        }
    }
    return min
}
