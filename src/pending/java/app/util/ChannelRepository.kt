/*
 * Gathers unrelated top-level helpers. They cover Glide loading with a cache key for http URLs, a
 * SQLite transaction wrapper, Compose state and string lookups, and chat-message classification.
 * For the p_2 family they convert, compare and check operand counts, using ECMA-style rules for
 * doubles. They also read and write an IntArray laid out as five-int records, and handle a 4x4
 * float matrix product, coroutine creation and interception, and grapheme-based selection ranges.
 * No state is held at file level. incrementRuntimeCounter keeps its count inside the
 * EvaluationContext it is given, so its limit applies per context.
 */
package app.util

import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import agenda4.TalteTixParticipationInfo
import app.binding2.LocationBinding
import app.callbacks2.JsonHelper
import app.callbacks4.ChangelogSyncSource
import app.channel2.ChannelType
import message.AdminMessage
import message.BaseMessage
import message.FileMessage
import message.MultipleFilesMessage
import message.UserMessage
import app.continuations.BaseContinuationImpl
import app.continuations.ContinuationImpl
import app.evaluation.EvaluationContext
import app.files.FileTypeMappings
import app.lambdas.ContextualSuspendLambda
import app.lambdas.RestrictedSuspendLambda
import app.lists.ListScrollState
import app.log.Logger
import app.messages.PollMessage
import app.messages.ReactionMessage
import app.messages.ThreadMessage
import participation.BaseParticipant
import participation.MainProgramParticipant as MainParticipant
import participation.MainParticipantWithItem
import participation.Participant2
import participation.MeetingProgramAgendaParticipations
import app.schedule3.ColleagueNameComparator
import app.schedule3.ColleagueNameSecondaryComparator
import participation.ProgramAgendaParticipant
import participation.CalvelorParticipation
import participation.CalvelorProgramAgendaParticipations
import app.saveable.SaveBlock
import app.saveable.SaverDefaults
import app.saveable.SaverObject
import app.slots.SortEntry
import app.slots.runtimeCheck
import app.strings.BitFlags
import app.strings.TypeOrdinals
import app.text.pack
import app.ui.layout.LayoutContainer
import app.ui.layout.LayoutHelper
import app.ui.listeners.hide
import app.ui.listeners.show
import util.Either
import app.util2.getNextGraphemeBoundary
import app.util2.getPreviousGraphemeBoundary
import beyondordinary.events.mobile.possible.R
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.google.android.gms.internal.measurement.a5_2
import com.google.android.gms.internal.measurement.b5_2
import com.google.android.gms.internal.measurement.c4_2
import com.google.android.gms.internal.measurement.e0_2
import com.google.android.gms.internal.measurement.g_2
import com.google.android.gms.internal.measurement.i_2
import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.internal.measurement.p_2
import com.google.android.gms.internal.measurement.q_2
import com.google.android.gms.internal.measurement.t_2
import com.google.android.gms.internal.measurement.u_2
import com.google.android.gms.internal.measurement.z4_2
import java.io.Serializable
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.pow
import media.CacheKeyUrl

/**
 * Looks up a layout for the target through LayoutHelper.findLayout with the fixed argument 2, then
 * runs that layout's pass at once.
 */
fun WrapContentLayoutPass(target: LayoutContainer) {
    val layoutWrapper = LayoutHelper.findLayout(target, 2)
    layoutWrapper.runLayoutPass()
}

/**
 * Counterpart of WrapContentLayoutPass that fetches the target's measurer instead and runs a
 * measure pass on it.
 */
fun FullFillMeasurePass(target: LayoutContainer) {
    val measureWrapper = LayoutHelper.findMeasurer(target)
    measureWrapper.runMeasurePass()
}

/**
 * Builds a SaverObject whose save side is the given save function wrapped in a SaveBlock, and
 * whose restore side is passed through as is.
 */
fun wrapSuspendBlock(
    restore: (Any?) -> Any?,
    save: (Any?, Any?) -> Any?
): SaverObject {
    val saveBlock = SaveBlock(save)
    val defaultSaver = SaverDefaults.defaultSaver
    return SaverObject(restore, saveBlock)
}


/**
 * Any URL starting with "http", in any letter case and so also "https", is wrapped in a
 * CacheKeyUrl carrying cacheKey. Every other string, such as a local path, goes to the builder
 * unchanged. This lets one remote image be cached under a key other than its full URL.
 */
fun loadUrlWithCacheKey(builder: RequestBuilder<Drawable>, url: String, cacheKey: String): RequestBuilder<Drawable> {
    return when {
        url.startsWith("http", ignoreCase = true) -> {
            builder.load(CacheKeyUrl(url, cacheKey))
        }
        else -> {
            builder.load(url)
        }
    }
}

/**
 * Same rule as the RequestBuilder overload, but starts the request from a RequestManager, so
 * callers without a builder get one back.
 */
fun loadUrlWithCacheKey(manager: RequestManager, url: String, cacheKey: String): RequestBuilder<Drawable> {
    return when {
        url.startsWith("http", ignoreCase = true) -> {
            manager.load(CacheKeyUrl(url, cacheKey))
        }
        else -> {
            manager.load(url)
        }
    }
}

// Extension function to convert TalteTixParticipationInfo to display string
fun TalteTixParticipationInfo.toDisplayString(): String {
    return "$firstName $lastName"
}

/**
 * rememberSaveable with ListScrollState.Saver keeps the state across configuration changes and
 * process recreation. The lambda runs only on first composition and starts both values at zero.
 */
@Composable
fun rememberZeroIntSize(): ListScrollState {
    return rememberSaveable(saver = ListScrollState.Saver) {
        ListScrollState(0, 0)
    }
}

// Custom binary search that compares integer values with offset
fun binarySearchIndex(
    list: ArrayList<SortEntry>,
    byRank: Int,
    curEndLine: Int
): Int {
    // The list must be sorted by effective value, where a negative entry value is read as value
    // plus curEndLine. Otherwise the search result is undefined.
    val size = list.size
    var low = 0
    var high = size - 1

    while (low <= high) {
        // An unsigned shift halves the sum without the sign flip that low + high could cause on
        // overflow.
        val mid = (low + high) ushr 1
        val entry = list[mid]

        // Calculate actual value with offset
        var offset = entry.value
        if (offset < 0) offset += curEndLine

        // Compare with rank
        val cmp = offset.compareTo(byRank)

        when {
            cmp < 0 -> low = mid + 1   // offset < rank
            cmp > 0 -> high = mid - 1  // offset > rank
            else -> return mid  // found
        }
    }

    // A miss is encoded as -(insertion point + 1), so it is always negative. For example, values
    // [2, 5, -3] with curEndLine 10 act as [2, 5, 7]. A search for 6 narrows to low = 2 and
    // returns -3.
    return -(low + 1)
}

// Simplified version that returns insertion point directly
fun insertionPoint(
    list: ArrayList<SortEntry>,
    byRank: Int,
    curEndLine: Int
): Int {
    // Turns a miss back into the slot where byRank would be inserted: -3 becomes 2. A hit returns
    // the found index unchanged, so duplicates are not pushed after existing equal entries.
    val index = binarySearchIndex(list, byRank, curEndLine)
    return if (index < 0) -index - 1 else index
}

/**
 * setTransactionSuccessful is reached only when block finishes normally. If block throws, or
 * leaves through a non-local return, endTransaction in the finally rolls the work back. Either way
 * the transaction is always closed.
 */
inline fun <T> SQLiteDatabase.runInTransaction(block: () -> T): T {
    try {
        beginTransaction()
        val returnValue = block()
        setTransactionSuccessful()
        return returnValue
    }
    finally {
        endTransaction()
    }
}

/**
 * Long and Int values are widened to Double before being wrapped, so Longs above 2^53 lose
 * precision. null maps to the shared p_2.d instance rather than a new object. Any type not listed,
 * Float included, throws IllegalArgumentException.
 */
fun wrapAsValue(value: Any?): p_2 {
    return when (value) {
        null -> p_2.d
        is String -> t_2(value)
        is Double -> i_2(value)
        is Long -> i_2(value.toDouble())
        is Int -> i_2(value.toDouble())
        is Boolean -> g_2(value)
        else -> {
            throw IllegalArgumentException("Invalid value type")
        }
    }
}

/**
 * Returns the value unchanged if it is already a holder, otherwise wraps it in a serializable
 * holder or, for non-serializable values, in a plain holder.
 *
 * @return A holder containing the value passed in.
 */
fun z4_2.toSerializableHolder(): z4_2 {
    // A receiver that is already a b5_2 or a5_2 is returned as is, so wrapping twice never nests
    // holders. A Serializable value goes into a5_2. Anything else is stored in the x field of a
    // fresh b5_2.
    return if (this is b5_2 ||
        this is a5_2
    ) {
        this
    } else if (this is Serializable) {
        a5_2(this)
    } else {
        val b5 = b5_2()
        b5.x = this
        b5
    }
}

/**
 * Checks if the number of Operands for an operation is exactly equal to the specified
 * count.
 *
 * @param count The exact number of operands required.
 * @param operandName The name of the operation, used in the error message.
 * @param operands The list of operands to check.
 */
fun checkExactParamCount(count: Int, operandName: String, operands: List<*>) {
    // For example, count 2 with three operands for "Add" throws "Add operation requires 2
    // parameters found 3". An empty list fails for any count other than zero.
    if (operands.size != count) {
        throw java.lang.IllegalArgumentException(
            java.lang.String.format(
                "%s operation requires %s parameters found %s",
                operandName,
                count,
                operands.size
            )
        )
    }
}

/**
 * A null entity maps to the shared p_2.c instance without reading its type. A type ordinal of 0 is
 * rejected up front, so the else branch only sees ordinals above 4.
 */
fun convertEntity(entity: c4_2?): p_2 {
    if (entity == null) {
        return p_2.c
    }

    val type = TypeOrdinals.ordinalOf(entity.r())
    if (type == 0) {
        throw IllegalArgumentException("Unknown type found. Cannot convert entity")
    }

    when (type) {
        // For each scalar type, a presence check (u, y or w) decides between the stored value and
        // an empty form. Strings fall back to p_2.j, while numbers and booleans are wrapped with
        // null.
        1 -> return if (entity.u()) t_2(
            entity.v()
        ) else p_2.j

        2 -> return if (entity.y()) i_2(
            entity.z()
        ) else i_2(null)

        3 -> return if (entity.w()) g_2(
            entity.x()
        ) else g_2(null)

        // Type 4 converts each child recursively, in order, and pairs the results with entity.t().
        // Deep nesting therefore uses one stack frame per level.
        4 -> {
            val values = ArrayList<p_2>()
            for (child in entity.s()) {
                values.add(convertEntity(child))
            }
            return q_2(entity.t(), values)
        }

        else -> {
            val errorMessage: String = "Invalid entity: $entity"
            throw java.lang.IllegalStateException(errorMessage)
        }
    }
}

/**
 * Checks if the number of operands for an operation is at least the specified minimum.
 *
 * @param count The minimum number of operands required.
 * @param operandName The name of the operation, used in the error message.
 * @param operands The list of operands to check.
 */
fun checkMinParamCount(count: Int, operandName: String, operands: MutableList<*>) {
    // For example, count 1 with an empty list throws "X operation requires at least 1 parameters
    // found 0". More operands than count are accepted.
    if (operands.size < count) {
        throw IllegalArgumentException(
            String.format(
                "%s operation requires at least %s parameters found %s",
                operandName,
                count,
                operands.size
            )
        )
    }
}

/**
 * Checks if the number of operands for an operation is at most the specified maximum.
 *
 * @param count The maximum number of operands allowed.
 * @param operandName The name of the operation, used in the error message.
 * @param operands The list of operands to check.
 */
fun checkMaxParamCount(count: Int, operandName: String, operands: ArrayList<*>) {
    // Unlike the other two checks, this one takes an ArrayList, so callers holding another List
    // type must convert first.
    if (operands.size > count) {
        throw IllegalArgumentException(
            String.format(
                "%s operation requires at most %s parameters found %s",
                operandName,
                count,
                operands.size
            )
        )
    }
}

/**
 * A value counts only when its double form is a whole number at or above zero. For example, 3.0 is
 * true, 2.5 fails the floor test, and -1.0 and NaN are false.
 */
fun isNonNegativeInteger(value: p_2?): Boolean {
    if (value == null) return false

    val asDouble: Double = value.e()

    return if (asDouble.isNaN() || asDouble < 0 || asDouble != floor(asDouble)) {
        false
    } else {
        true
    }
}

@Throws(IllegalArgumentException::class)
fun lookupCommandById(ordinalString: String?): e0_2 {
    // Both null and empty strings skip the lookup and fall through to the "Unsupported commandId"
    // error. A non-numeric string makes toInt throw NumberFormatException, which is a subclass of
    // the declared IllegalArgumentException.
    val command = if (ordinalString != null) {
        if (ordinalString.isNotEmpty()) {
            val ordinal = ordinalString.toInt()
            e0_2.I0.get(ordinal) as e0_2?
        } else null
    } else null

    if (command == null) {
        throw IllegalArgumentException(
            String.format("Unsupported commandId %s", ordinalString)
        )
    }
    return command
}

fun valuesEqual(v1: p_2, v2: p_2): Boolean {
    // Differing runtime classes are never equal, even when their values would convert to one
    // another. So every later branch can assume v1 and v2 share a class.
    if (v1.javaClass != v2.javaClass) {
        return false
    }

    if (v1 is u_2 || v1 is n_2) {
        // Values of these types are equal whenever their classes match.
        return true
    } else if (v1 is i_2) {
        // NaN is not equal to anything.
        return (!v1.e().isNaN() && !v2.e().isNaN() &&
                v1.e().equals(v2.e()))
    } else if (v1 is t_2) {
        // Compares through d(), and below through f(). Classes not listed fall back to reference
        // identity.
        return v1.d().equals(v2.d())
    } else if (v1 is g_2) {
        return v1.f().equals(v2.f())
    }

    return v1 === v2
}

fun toInt32(x: Double): Int {
    // See section 9.5 of the Ecma standard
    if (x.isNaN() || x.isInfinite() || x == 0.0) {
        return 0
    }
    // The sign is applied after flooring the magnitude, so the value is truncated toward zero
    // before the modulo.
    val sign = if (x > 0) 1 else -1
    val mod = 2.0.pow(32.0)
    // Kotlin's % keeps the dividend's sign, and toInt keeps the low 32 bits of the Long. For
    // example, 4294967297.0 gives 1, while 3000000000.0 stays 3000000000 after % and then becomes
    // -1294967296 in toInt.
    return ((sign * floor(abs(x))) % mod).toLong().toInt()
}

/**
 * Truncate a Double as described in section 9.4 of the ECMA specification.
 *
 * @param value The Double to truncate.
 * @return The Double provided, truncated towards 0.
 */
fun truncateDouble(value: Double): Double {
    if (value.isNaN()) {
        return 0.0
    }
    // Infinities and both zeros pass through unchanged, so the sign of -0.0 is kept. Only NaN is
    // turned into 0.0.
    if (value.isInfinite() || value == 0.0 || value == -0.0) {
        return value
    }
    val sign = if (value > 0.0) 1 else -1
    return sign * floor(abs(value))
}

/**
 * The checks run in order: the shared p_2.d instance gives null and p_2.c gives an empty string.
 * Any other value whose e() is a number returns that Double. Only when e() is NaN is d() used.
 */
fun p_2.toRawObject(): Any? =
    when {
        p_2.d == this -> null
        p_2.c == this -> ""
        !e().isNaN() -> this.e()
        else -> this.d()
    }

fun incrementRuntimeCounter(evaluationContext: EvaluationContext) {
    // Goes through toInt32, so a missing or NaN counter reads as 0 before adding 1. The check runs
    // before the put, so the call that would reach 1000001 throws and leaves the stored count at
    // 1000000.
    val currentValue: Int = toInt32(evaluationContext.get("runtime.counter").e() + 1.0)
    if (currentValue > 1000000) {
        throw IllegalStateException("Instructions allowed exceeded")
    }
    evaluationContext.put("runtime.counter", i_2(currentValue.toDouble()))
}

/**
 * Each record takes five ints starting at index * 5. Slot 1 packs flag bits 26 to 31 above a
 * 26-bit value, and slots 2, 3 and 4 hold separate ints. This accessor tests bit 26 of slot 1.
 */
fun IntArray.hasFlag26(index: Int): Boolean {
    val value = this[index * 5 + 1]
    return (value and 0x0400_0000) != 0
}

fun IntArray.getAuxValue(index: Int): Int {
    return this[index * 5 + 4]
}

fun IntArray.getNode(index: Int): Int {
    return this[index * 5 + 3]
}

fun IntArray.hasFlag28(index: Int): Boolean {
    val value = this[index * 5 + 1]
    return (value and 0x10000000) != 0
}

fun IntArray.hasFlag29(index: Int): Boolean {
    val value = this[index * 5 + 1]
    return (value and 0x20000000) != 0
}

fun IntArray.hasFlag30(index: Int): Boolean {
    val value = this[index * 5 + 1]
    return (value and 0x40000000) != 0
}

// Returns the category from the packed bits
fun mapCategory(i: Int): Int {
    // Collapses a 4-bit code into four buckets: 0, then {1, 2, 4}, then {3, 5, 6}, and every other
    // input, negatives included, becomes 3.
    return when (i) {
        0 -> 0
        1, 2,4 -> 1
        3, 5, 6 -> 2
        else -> 3
    }
}

fun IntArray.getLowBits26(index: Int): Int {
    // The mask keeps bits 0 to 25, so the flag bits above never leak into the result.
    val value = this[index * 5 + 1]
    return value and 0x03FFFFFF
}

fun IntArray.getIntField2(index: Int): Int {
    return this[index * 5 + 2]
}

fun setIntField3(index: Int, i: Int, array: IntArray) {
    // runtimeCheck rejects negative values before slot 3 of the record is overwritten.
    runtimeCheck(i >= 0)
    array[index * 5 + 3] = i
}

fun setLowBits26(i: Int, value: Int, array: IntArray) {
    // The accepted range is 0 through 0x03FFFFFE. The value is ORed in after the old low bits are
    // cleared with 0xFC000000, so flag bits 26 to 31 survive. Operators run left to right, as (old
    // and mask) or value.
    runtimeCheck(value >= 0 && value < 0x03FF_FFFF)
    val base = i * 5 + 1
    array[base] = array[base] and 0xFC00_0000.toInt() or value
}

// Matrix multiplication of 4x4 matrix.
// Computing the dot product of the specified row/column.
internal fun dotRowColumn(lhs: FloatArray, row: Int, rhs: FloatArray, column: Int): Float {
    // The lhs matrix is read along a row of four consecutive entries, and rhs down a column with
    // stride 4. Both are treated as row-major 4x4 arrays.
    val start = row * 4
    var r = lhs[start + 0] * rhs[column + 0]
    r += lhs[start + 1] * rhs[column + 4]
    r += lhs[start + 2] * rhs[column + 8]
    r += lhs[start + 3] * rhs[column + 12]
    return r
}

internal fun FloatArray.multiplyMatrix4x4(other: FloatArray) {
    // With other as the left operand, result[r * 4 + c] is the row r of other dotted with column c
    // of this. So the receiver becomes other × this, not this × other.
    val m0 = dotRowColumn(other, 0, this, 0)
    val m1 = dotRowColumn(other, 0, this, 1)
    val m2 = dotRowColumn(other, 0, this, 2)
    val m3 = dotRowColumn(other, 0, this, 3)
    val m4 = dotRowColumn(other, 1, this, 0)
    val m5 = dotRowColumn(other, 1, this, 1)
    val m6 = dotRowColumn(other, 1, this, 2)
    val m7 = dotRowColumn(other, 1, this, 3)
    val m8 = dotRowColumn(other, 2, this, 0)
    val m9 = dotRowColumn(other, 2, this, 1)
    val m10 = dotRowColumn(other, 2, this, 2)
    val m11 = dotRowColumn(other, 2, this, 3)
    val m12 = dotRowColumn(other, 3, this, 0)
    val m13 = dotRowColumn(other, 3, this, 1)
    val m14 = dotRowColumn(other, 3, this, 2)
    val m15 = dotRowColumn(other, 3, this, 3)
    // All sixteen products are computed into locals before any write, because every entry of this
    // is still an input to later dot products.
    this[0] = m0
    this[1] = m1
    this[2] = m2
    this[3] = m3
    this[4] = m4
    this[5] = m5
    this[6] = m6
    this[7] = m7
    this[8] = m8
    this[9] = m9
    this[10] = m10
    this[11] = m11
    this[12] = m12
    this[13] = m13
    this[14] = m14
    this[15] = m15
}


fun IntArray.getEntryOffset(index: Int): Int {
    // Adds a category derived from the top four flag bits to slot 4. For example, flags 0x30000000
    // shift to 3, which maps to 2. Because shr is arithmetic, a set bit 31 gives a negative code,
    // which maps to 3.
    val base = index * 5
    val baseOffset: Int = this[base + 4]
    val flags = this[base + 1]
    val category: Int = mapCategory(flags shr 28)
    return baseOffset + category
}

fun bindLocationLabel(binding: LocationBinding, location: String?){
    // Null and empty strings both hide the whole root, so no blank label is shown. A non-empty
    // location shows the root and the label explicitly, undoing an earlier hide.
    if (location.isNullOrEmpty()) {
        binding.root.hide()

    } else {
        binding.root.show()
        binding.tvLocationLabel.text = location
        binding.tvLocationLabel.show()
    }

}

fun mergeValuePair(
    currentValue: Any?,
    currentObject: Any?,
    idValue: Any?,
    idObject: Any?
): Pair<Any?, Any?> {
    // Each "changed" test compares a stored value with its incoming object. Both changing is
    // checked first, so currentObject wins and only that case logs a warning. For example, ("a",
    // "b", 1, 1) gives ("b", null). If nothing changed and both values are set, idValue is
    // dropped.
    return if (currentValue != currentObject && idValue != idObject) {
        // Both changed: keep the new `currentObject` and drop `idObject`
        Logger.logWarn("Ignoring value: $idObject; overwritten by $currentObject.")
        currentObject to null
    } else if (currentValue != currentObject) {
        // Take the new `currentObject`, drop the id
        currentObject to null
    } else if (idValue != idObject) {
        // Take the new `idObject`, drop the current value
        null to idObject
    } else if (currentValue != null && idValue != null) {
        // Both set: keep `currentValue` and drop `idValue`
        currentValue to null
    } else {
        // Take the current values from the existing pair
        currentValue to idValue
    }
}

/**
 * Creates a coroutine continuation for [block] with the given receiver and completion continuation.
 */
fun createCoroutineFrom(
    receiver: Any?,
    completion: Continuation<Any?>,
    block: Function2<Any?, Continuation<Any?>, Any?>
): Continuation<Any?> {
    val continuation: Continuation<Any?>
    // A lambda already compiled as a BaseContinuationImpl builds its own continuation through
    // create. Other functions are wrapped, with the restricted form chosen only when the
    // completion's context is EmptyCoroutineContext.
    if (block is BaseContinuationImpl) {
        continuation = block.create(receiver, completion)
    } else {
        val context = completion.context
        continuation = if (context === EmptyCoroutineContext)
            RestrictedSuspendLambda(receiver, completion, block)
        else
            ContextualSuspendLambda(completion, context, block, receiver)
    }
    return continuation
}

/**
 * Returns the continuation wrapped by the context's interceptor, caching it on the continuation.
 */
fun intercepted(continuation: Continuation<Any?>): Continuation<Any?> {
    var result = continuation
    // Continuations that are not ContinuationImpl are returned unchanged and nothing is cached.
    val impl = if (continuation is ContinuationImpl) continuation else null
    if (impl != null) {
        val cached = impl.interceptedContinuation
        if (cached != null) {
            result = cached
        } else {
            val interceptor = impl.context[ContinuationInterceptor]
            // With no interceptor in the context, the continuation itself is cached. Later calls
            // then return it without looking up the context again.
            result = interceptor?.interceptContinuation(impl) ?: impl
            impl.interceptedContinuation = result
        }
    }
    return result
}

/**
 * Returns the range of the grapheme cluster under the given [offset].
 *
 */
internal fun getWordBoundaryRange(
    text: String,
    offset: Int,
    textLength: Int,
    isBackward: Boolean,
    isCollapsed: Boolean
): Long {
    // The branch order matters: the empty case covers offset 0 before the start-of-text branches,
    // and both ends are settled before the middle cases. Each branch hands two offsets to pack in
    // the order written. Several branches pass the larger offset first, so the packed pair is not
    // always ordered.
    return when {
        // Empty string
        textLength == 0 -> pack(offset, offset)

        // At beginning, moving backward
        offset == 0 && isBackward -> {
            val end = getNextGraphemeBoundary(0, text)
            pack(end, 0)
        }

        // At beginning, moving forward
        offset == 0 -> {
            val end = getNextGraphemeBoundary(0, text)
            pack(0, end)
        }

        // At end, moving backward
        offset == textLength && isBackward -> {
            val start = getPreviousGraphemeBoundary(textLength, text)
            pack(start, textLength)
        }

        // At end, moving forward
        offset == textLength -> {
            val start = getPreviousGraphemeBoundary(textLength, text)
            pack(textLength, start)
        }

        // Middle of text, moving backward
        isBackward -> {
            when {
                // A collapsed backward step pairs the next grapheme boundary with offset. An
                // uncollapsed one pairs the previous boundary with offset.
                isCollapsed -> {
                    val start = getNextGraphemeBoundary(offset, text)
                    val end = offset
                    pack(start, end)
                }

                else -> {
                    val end = offset
                    val start = getPreviousGraphemeBoundary(offset, text)
                    pack(start, end)
                }
            }
        }

        // Middle of text, moving forward
        else -> {
            when {
                // Mirror of the backward case. Collapsed pairs offset with the previous boundary,
                // while uncollapsed pairs offset with the next boundary.
                isCollapsed -> {
                    val start = offset
                    val end = getPreviousGraphemeBoundary(offset, text)
                    pack(start, end)
                }

                else -> {
                    val start = offset
                    val end = getNextGraphemeBoundary(offset, text)
                    pack(start, end)
                }
            }
        }
    }
}

/**
 * Checks if a number is zero.
 *
 * @return true if the number is zero, false otherwise.
 */
fun Int.isZero(): Boolean = this == 0

/**
 * joinTo writes null elements as the text "null" and adds no prefix or postfix.
 */
fun <T: Any> List<T?>.joinWithSeparator(separator:String): String{
    // Use joinTo with StringBuilder and the specified separator
    return joinTo(StringBuilder(), separator).toString()
}


fun getMessageContentType(message: BaseMessage): Int {
    // This test comes before any type check, so a group-channel message with attached files gets
    // 21 whatever its class.
    return if (message.channelType == ChannelType.GROUP && message.attachedFiles.isNotEmpty()) {
        // Group channel message
        21
    } else {
        when (message) {
            is UserMessage -> {
                if (JsonHelper.isOwnMessage(message)) {
                    1
                } else {
                    2
                }
            }
            is FileMessage -> {
                // The MIME type is lowercased with the device's default locale before the prefix
                // checks below.
                val mimeType = message.getMimeType().lowercase(Locale.getDefault())

                when {

                    // Animation is checked before the MIME prefixes, so an animated image never
                    // reaches the image branch.
                    JsonHelper.isAnimated(message) -> {
                        if (JsonHelper.isOwnMessage(message)) {
                            16
                        } else {
                            17
                        }
                    }
                    // SVG images get the same codes, 3 and 4, as files that are neither images nor
                    // videos. Other images get 5 and 6.
                    mimeType.startsWith("image") -> {
                        if (mimeType.contains("svg")){
                            if(JsonHelper.isOwnMessage(message)){
                                3
                            }
                            else 4
                        }
                        else {
                            if (JsonHelper.isOwnMessage(message)) {
                                5
                            } else {
                                6
                            }
                        }
                    }
                    mimeType.startsWith("video") -> {
                        if (JsonHelper.isOwnMessage(message)) {
                            7
                        } else {
                            8
                        }
                    }
                    else -> {
                        if(!JsonHelper.isOwnMessage(message)){
                            4
                        }
                        else 3
                    }
                }
            }
            else -> {
                // A multi-file message whose files are all images, or which has no files, returns
                // 18 or 19 early. Otherwise it falls through to the type switch below, like any
                // other message.
                if (message is MultipleFilesMessage) {
                    val fileTypeMappings = FileTypeMappings.mappings
                    val filesList = message.files.toList() // Stelle sicher, dass es eine Liste ist

                    if (filesList.isEmpty() || filesList.all { file -> file.fileType.startsWith("image") }) {
                        return if (JsonHelper.isOwnMessage(message)) {
                            18
                        } else {
                            19
                        }
                    }
                }

                // Other messages, including multiple files that are not all images
                when (message) {
                    is PollMessage -> 10
                    is AdminMessage -> 9
                    is ThreadMessage -> 20
                    is ReactionMessage -> 22
                    else -> {
                        if (JsonHelper.isOwnMessage(message)) {
                            11
                        } else {
                            12
                        }
                    }
                }
            }
        }
    }
}
@Composable
fun getNavigationString(navigationString: Int): String {
    // BitFlags.isSame is tried against codes 0 to 6 in order, and the first match picks the string
    // resource. A code matching none of them returns an empty string.
    LocalConfiguration.current
    val resources = LocalContext.current.resources
    val resultString: String = when {
        BitFlags.isSame(navigationString, 0) -> {
            resources.getString(R.string.navigation_menu)
        }
        BitFlags.isSame(navigationString, 1) -> {
            resources.getString(R.string.close_drawer)
        }
        BitFlags.isSame(navigationString, 2) -> {
            resources.getString(R.string.close_sheet)
        }
        BitFlags.isSame(navigationString, 3) -> {
            resources.getString(R.string.default_error_message)
        }
        BitFlags.isSame(navigationString, 4) -> {
            resources.getString(R.string.dropdown_menu)
        }
        BitFlags.isSame(navigationString, 5) -> {
            resources.getString(R.string.range_start)
        }
        BitFlags.isSame(navigationString, 6) -> {
            resources.getString(R.string.range_end)
        }
        else -> {
            ""
        }
    }
    return resultString
}

fun ChangelogSyncSource.toEntityValue(): Either<String, Long>? {
    // A non-empty token is returned as Failure, and an empty or null token falls back to expiry as
    // Failure2. When expiry is also null, the return inside the elvis makes the whole function
    // return null.
    return (this.token?.takeIf { it.isNotEmpty() }
        ?.let { Either.Failure(it) }
        ?: Either.Failure2(this.expiry?.toLong() ?: return null))
}

/**
 * Takes the 5 bits starting at offset. For example, 224 with offset 5 gives 224 shr 5 = 7, and 7
 * and 31 is 7. The mask also drops the sign bits that shr copies in for negative values.
 */
fun extractBits5(value: Int, offset: Int): Int  {
    // Shift right by `offset` bits, mask with 31 (5 bits)
    return (value shr offset) and 0x1F
}
