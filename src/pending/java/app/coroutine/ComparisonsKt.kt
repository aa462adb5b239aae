/*
 * Collects standalone helpers. The multipart builder turns a file, text fields and thumbnail sizes
 * into parallel header and body lists. The Compose default builders fill values according to a
 * bitmask. There are also numeric clamps, zig-zag decoders, a reflective serializer lookup for a
 * KClass, and system-property readers with range checks. The functions share no mutable state.
 * synchronizedInvoke locks on the map it is called on. Each composable builder brackets its work
 * between composer.e with a fixed key and composer.E, so those two calls must stay paired.
 */
package app.coroutine

import com.norrovan.profile.display.data.CommonDisplayProfileNodeData
import com.norrovan.profile.display.data.DisplayProfileCellViewModel
import com.norrovan.profile.display.data.DisplayProfileNodeType
import com.norrovan.profile.edit.data.ProfileNodeAsset
import com.sendbird.android.message.ThumbnailSize
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import java.util.HashMap
import kotlin.reflect.KClass
import staticdata.UiCopiesFormatter

@JvmField
var cachedDefaults: e1.h0_2? = null

@JvmField
var cachedConfig: e1.p_2? = null

@JvmField
var cachedResources: g1.a_2? = null

/** Creates a new empty ArrayList on each call. */
class ComparisonsKt : fp.n_2 {
    override fun f(): Any = ArrayList<Any?>()
}

fun buildMultipartBody(
    file: File,
    textFields: HashMap<String, String>,
    fileFieldName: String?,
    thumbnails: List<ThumbnailSize>?,
    requestTag: String?,
    listener: pn.f_2?
): pn.e_2 {
    // headers[i] always describes bodies[i]. Parts are added in this order: one per text field,
    // then the file, then one per thumbnail.
    val headers = ArrayList<lp.p_2>()
    val bodies = ArrayList<lp.y_2>()

    // The MIME type is the content type reported by a URL connection on the file, and its input
    // stream is closed right after. An IOException is rethrown wrapped in wm.e_2 with code 800220,
    // while a StringIndexOutOfBoundsException falls back to application/octet-stream.
    val mimeType: String =
        try {
            val connection = file.toURI().toURL().openConnection()
            val type = connection.contentType
            connection.getInputStream().close()
            type
        } catch (ex: IOException) {
            throw wm.e_2(800220, ex)
        } catch (ex: StringIndexOutOfBoundsException) {
            "application/octet-stream"
        }

    val textType = lp.s_2.a_2.b("text/plain")
    val fileType = lp.s_2.a_2.b(mimeType)

    // Text parts follow HashMap iteration order, which need not match insertion order.
    for (entry in textFields) {
        val key = entry.key
        val value = entry.value
        headers.add(lp.p_2.b_2.c("Content-Disposition", "form-data; name=\"$key\""))
        bodies.add(lp.y_2.a_2.a(textType, value))
    }

    run {
        jn.e_2.c("File: $file")
        jn.e_2.c("Mime: $mimeType")
        val name = androidx.fragment.app.a1_2.n(file.name)
        headers.add(
            lp.p_2.b_2.c(
                "Content-Disposition",
                "form-data; name=\"$fileFieldName\"; filename=\"$name\"",
                "Content-Transfer-Encoding",
                "binary"
            )
        )
        bodies.add(lp.w_2(fileType, file))
    }

    // Thumbnails are numbered from 1. For example, sizes 100x50 and 200x100 give parts thumbnail1
    // = "100,50" and thumbnail2 = "200,100". A null or empty list adds nothing.
    if (thumbnails != null) {
        var index = 0
        for (thumbnail in thumbnails) {
            val thumbName = ++index
            val widths = "${thumbnail.maxWidth},${thumbnail.maxHeight}"
            headers.add(lp.p_2.b_2.c("Content-Disposition", "form-data; name=\"thumbnail$thumbName\""))
            bodies.add(lp.y_2.a_2.a(textType, widths))
        }
    }

    return pn.e_2(headers, bodies, requestTag, listener)
}

fun buildMultipartBody(
    file: File,
    textFields: HashMap<String, String>,
    fileFieldName: String?
): pn.e_2 = buildMultipartBody(file, textFields, fileFieldName, emptyList(), null, null)

/**
 * Returns the closed range start..endExclusive-1 with step 1, so exclusiveRange(2, 5) covers 2, 3
 * and 4. For Int.MIN_VALUE the subtraction would wrap around, so zu.i_2.A is returned instead.
 */
fun exclusiveRange(start: Int, endExclusive: Int): zu.i_2 = if (endExclusive <= Int.MIN_VALUE) zu.i_2.A
    else zu.i_2(start, endExclusive - 1, 1)

/**
 * Because the function is inline, the monitor is released whether block returns normally, throws,
 * or performs a non-local return out of the caller.
 */
inline fun <T> Map<*, *>.synchronizedInvoke(block: (Map<*, *>) -> T): T {
    synchronized(this) {
        return block(this)
    }
}

/**
 * The low bit holds the sign and the remaining bits the magnitude. For example, 3 gives 1 xor -1 =
 * -2, and 4 gives 2 xor 0 = 2.
 */
fun Int.decodeZigZagInt(): Int = (this ushr 1) xor -(this and 1)

fun Long.decodeZigZagLong(): Long = (this ushr 1) xor -(this and 1)

/** Binary search over the vector's entries by their key field. */
fun binarySearchIndex(key: Int, vector: p0.f_2<*>): Int {
    // Entries must be sorted ascending by a_6, and vector.z is taken as their count; a count of 0
    // skips the loop and returns 0. For keys [10, 20, 30] and key 25: mid = 1, 20 < 25 so lo = 2,
    // and 25 < 30 so 1 is returned. A key that falls between two stored keys thus resolves to the
    // lower one's index.
    var lo = 0
    var hi = vector.z - 1
    while (lo < hi) {
        val mid = (hi - lo) / 2 + lo
        val entries = vector.x
        val midVal = (entries[mid] as e0.d_2).a_6
        if (key == midVal) {
            return mid
        } else if (midVal < key) {
            lo = mid + 1
            if (key < (entries[lo] as e0.d_2).a_6) {
                return mid
            }
        } else {
            hi = mid - 1
        }
    }
    return lo
}

/** Binding is not supported here; always throws. */
fun bindUnsupported(
    cellViewModel: DisplayProfileCellViewModel?,
    nodeType: DisplayProfileNodeType?,
    uiCopiesProvider: UiCopiesFormatter
) {
    throw UnsupportedOperationException("Not supported")
}

/** Builds the colors; a value is computed only when its bit is set in [defaultsMask], else it is 0. */
fun defaultContainerColors(
    containerColor: Long,
    composer: o0.j_2,
    changed: Int,
    defaultsMask: Int
): androidx.compose.material3.j_2 {
    // Mask bits: 1 container, 2 content, 4 disabled container, 8 disabled content. The container
    // is settled first because the content and disabled-content colors are derived from it, so a
    // caller-supplied containerColor drives them when bit 1 is clear.
    composer.e(-1589582123)
    var container = containerColor
    if ((defaultsMask and 1) != 0) {
        container = androidx.compose.material3.n_2.d(n0.c_2.SurfaceVariant, composer)
    }
    val contentColor =
        if ((defaultsMask and 2) != 0) androidx.compose.material3.n_2.a(container, composer) else 0L
    val disabledContainerColor =
        if ((defaultsMask and 4) != 0) {
            androidx.compose.material3.m0_2.o(
                e1.s_2.b(androidx.compose.material3.n_2.d(n0.h_2.c, composer), 0.38f),
                androidx.compose.material3.n_2.c(
                    composer.x(androidx.compose.material3.n_2.a_6) as androidx.compose.material3.m_2,
                    n0.h_2.d
                )
            )
        } else {
            0L
        }
    val disabledContentColor =
        if ((defaultsMask and 8) != 0) e1.s_2.b(androidx.compose.material3.n_2.a(container, composer), 0.38f) else 0L
    val colors = androidx.compose.material3.j_2(container, contentColor, disabledContainerColor, disabledContentColor)
    composer.E()
    return colors
}

/** Builds the values; a value is taken from the defaults only when its bit is set in [defaultsMask], else it is 0. */
fun defaultSpacing(
    extraSmallValue: Float,
    composer: o0.j_2,
    defaultsMask: Int
): androidx.compose.material3.k_2 {
    // Only extraSmall falls back to the caller's value when its bit is clear. For example, mask
    // 0x21 takes extraSmall and large from n0.h_2 and leaves the other four at 0.0f.
    composer.e(-574898487)
    val extraSmall = if ((defaultsMask and 1) != 0) n0.h_2.a else extraSmallValue
    val extraSmallTop = if ((defaultsMask and 2) != 0) n0.h_2.h else 0.0f
    val small = if ((defaultsMask and 4) != 0) n0.h_2.f else 0.0f
    val smallTop = if ((defaultsMask and 8) != 0) n0.h_2.g else 0.0f
    val medium = if ((defaultsMask and 0x10) != 0) n0.h_2.e else 0.0f
    val large = if ((defaultsMask and 0x20) != 0) n0.h_2.d else 0.0f
    val spacing = androidx.compose.material3.k_2(extraSmall, extraSmallTop, small, smallTop, medium, large)
    composer.E()
    return spacing
}

/**
 * Codes below that of '~' index the table uv.d_2.b, so the table needs an entry for each of them;
 * '~' and above give 0.
 */
public inline fun Char.charToByteOrZero(): Byte = if (this < '~') uv.d_2.b[this.code] else 0.toByte()

internal inline fun Float.coerceAtLeastFloat(minimumValue: Float): Float {
    // NaN compares false, so a NaN receiver comes back unchanged here and in the coerce functions
    // below.
    return if (this < minimumValue) minimumValue else this
}

internal inline fun Float.coerceAtMostFloat(maximumValue: Float): Float {
    return if (this > maximumValue) maximumValue else this
}

internal inline fun Double.coerceInDouble(minimumValue: Double, maximumValue: Double): Double {
    // An inverted range throws before any comparison. Equal bounds are allowed and return that
    // bound.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

internal inline fun Float.coerceInFloat(minimumValue: Float, maximumValue: Float): Float {
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

internal inline fun Int.coerceInInt(minimumValue: Int, maximumValue: Int): Int {
    // For example, 15.coerceInInt(0, 10) returns 10, while 5.coerceInInt(10, 0) throws.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

internal inline fun Long.coerceInLong(minimumValue: Long, maximumValue: Long): Long {
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

/** Remembers a boolean state and starts an effect keyed on [key] and that state. */
public fun rememberBooleanState(key: a0.k_2, composer: o0.j_2, changed: Int): o0.u1_2 {
    // The first slot is filled with a state created from false only while it holds the composer's
    // empty marker, so the same state is reused on later calls. The second slot's a0.f_2 is
    // rebuilt when composer.G returns true for key or the state, or on first use, and is then
    // passed with key to o0.y0_2.c.
    composer.e(-1805515472)
    composer.e(-492369756)
    var state = composer.f()
    val empty = o0.j_2.a_2.a
    if (state === empty) {
        state = da.a_2.D(false, o0.u3_2.a)
        composer.C(state)
    }
    composer.E()
    val booleanState = state as o0.u1_2
    composer.e(511388516)
    // The non-short-circuit or makes composer.G see both values on every call.
    val needsEffect = composer.G(key) or composer.G(booleanState)
    var effect = composer.f()
    if (needsEffect || effect === empty) {
        effect = a0.f_2(key, booleanState, null)
        composer.C(effect)
    }
    composer.E()
    o0.y0_2.c(key, effect as (Any?, Any?) -> Any?, composer)
    composer.E()
    return booleanState
}

fun combineValidators(vararg validationRes: (Any?) -> Any?): iu.a_2 {
    // No validators fails require with IllegalArgumentException. Otherwise the vararg array itself
    // goes to iu.a_2.
    require(validationRes.size > 0)
    return iu.a_2(validationRes)
}

/** Compares two values; null sorts before any non-null value. */
fun compareNullable(first: Comparable<Any?>?, second: Comparable<Any?>?): Int {
    // The identity check comes first, so two nulls or the same instance give 0 without calling
    // compareTo. (null, 5) gives -1.
    if (first === second) {
        return 0
    }
    if (first == null) {
        return -1
    }
    if (second == null) {
        return 1
    }
    return first.compareTo(second)
}

internal fun KClass<*>.findSerializer(vararg args: pv.b_2<*>): pv.b_2<*>? {
    // Sources are tried in a fixed order and the first hit wins; null means none applied. Enums
    // annotated with pv.k_2 or pv.d_2 skip the first branch and go through the later lookups.
    val type = this.java
    // Plain enums get an enum serializer
    if (type.isEnum && type.getAnnotation(pv.k_2::class.java) == null && type.getAnnotation(pv.d_2::class.java) == null) {
        return sv.u_2(type.canonicalName, type.enumConstants as Array<out Enum<*>>)
    }

    // Interfaces get a polymorphic serializer unless annotated with another one
    if (type.isInterface) {
        val polymorphicAnnotation = this.java.getAnnotation(pv.k_2::class.java)
        // An interface always returns at this point: pv.f_2 when it has no pv.k_2 or that
        // annotation names pv.f_2, and null otherwise.
        return if (polymorphicAnnotation == null || polymorphicAnnotation.with == pv.f_2::class) {
            pv.f_2(this as KClass<Any>)
        } else {
            null
        }
    }

    val argsCopy = args.copyOf()

    // Serializer provided by the companion object
    val Companion: Any? =
        try {
            // Any failure to read the Companion field, including its absence, leaves Companion
            // null.
            val companionField = this.java.getDeclaredField("Companion")
            companionField.isAccessible = true
            companionField.get(null)
        } catch (e: Throwable) {
            null
        }
    if (Companion != null) {
        val result: pv.b_2<*>? =
            try {
                // The lookup asks for one pv.b_2 parameter per argument. A companion serializer of
                // another arity raises NoSuchMethodException and falls through, and a return value
                // that is not pv.b_2 becomes null.
                Companion::class
                    .java
                    .getDeclaredMethod("serializer", *Array(argsCopy.size) { pv.b_2::class.java })
                    .invoke(Companion, *argsCopy) as? pv.b_2<*>
            } catch (e: NoSuchMethodException) {
                null
            } catch (e: InvocationTargetException) {
                // An exception thrown inside serializer() is rethrown around the same cause,
                // keeping the cause's message or else the original one.
                val cause = e.cause ?: throw e
                throw InvocationTargetException(cause, cause.message ?: e.message)
            }
        if (result != null) return result
    }

    // Object declarations: serializer() invoked on the static INSTANCE
    val companionFieldName =
        this.java.declaredFields.singleOrNull {
            it.name == "INSTANCE" &&
                it.type == this.java &&
                Modifier.isStatic(it.modifiers)
        }

    if (companionFieldName != null) {
        val companionInstance = companionFieldName.get(null)
        val method =
            this.java.methods.singleOrNull {
                it.name == "serializer" &&
                    it.parameterTypes.isEmpty() &&
                    it.returnType == pv.b_2::class.java
            }

        val result: pv.b_2<*>? = method?.invoke(companionInstance) as? pv.b_2<*>
        if (result != null) return result
    }

    // Generated nested $serializer object
    val serializerInstance: pv.b_2<*>? =
        try {
            // Only a missing INSTANCE field is caught; other reflective exceptions propagate.
            this.java.declaredClasses.singleOrNull { it.simpleName == "\$serializer" }
                ?.getField("INSTANCE")
                ?.get(null) as? pv.b_2<*>
        } catch (e: NoSuchFieldException) {
            null
        }
    if (serializerInstance != null) return serializerInstance

    if (this.java.getAnnotation(pv.d_2::class.java) != null) {
        return pv.f_2(this as KClass<Any>)
    }

    val ann = this.java.getAnnotation(pv.k_2::class.java)
    if (ann != null && ann.with == pv.f_2::class) {
        return pv.f_2(this as KClass<Any>)
    }

    return null
}

@Throws(IOException::class)
fun copyStream(input: InputStream, output: FileOutputStream, chunkSize: Int) {
    // Copies until read returns a negative count. Neither stream is flushed or closed here.
    val buffer = ByteArray(chunkSize)
    var size = input.read(buffer)
    while (size >= 0) {
        output.write(buffer, 0, size)
        size = input.read(buffer)
    }
}

@JvmName("intsEqual")
infix fun Int.eq(other: Int): Boolean = this == other

fun <T : Any> castComponent(type: Class<T>, holder: Any): T {
    // zs.b_2 holders are unwrapped recursively through j() until a zs.a_2 is reached. Class.cast
    // then throws ClassCastException if it is not of the requested type.
    if (holder is zs.a_2) {
        return type.cast(holder)
    } else if (holder is zs.b_2) {
        return castComponent(type, holder.j())
    }
    throw IllegalStateException(
        String.format(
            "Given component holder %s does not implement %s or %s",
            holder::class.java,
            zs.a_2::class.java,
            zs.b_2::class.java
        )
    )
}

@JvmName("identityHashHex")
fun Any?.identityHashHex(): String = Integer.toHexString(System.identityHashCode(this))

internal fun resolveNodeName(data: CommonDisplayProfileNodeData, asset: ProfileNodeAsset?): String? {
    // With only a URL, a null from da.a_2.pathOf falls back to the label, which may itself be
    // null.
    val pathPrefix = asset?.url
    val displayLabel = data.displayLabel
    val nodeName =
        if (pathPrefix != null && displayLabel != null) {
            da.a_2.resolvePath(pathPrefix, displayLabel)
        } else if (pathPrefix != null) {
            da.a_2.pathOf(pathPrefix) ?: displayLabel
        } else {
            displayLabel
        }
    return nodeName
}

fun <T> Array<T>.wrapArray(): uu.b_2<T> = uu.b_2(this)

public infix fun zu.g_2.withStep(step: Int): zu.g_2 {
    // The progression's direction is kept: the step is negated when z is not positive, so step 3
    // on a progression with z = -1 gives -3. A step of zero or less throws.
    require(step > 0) { "Step must be positive, was: $step." }
    val first = this.x
    val last = this.y
    val step = if (this.z > 0) step else -step
    return zu.g_2(first, last, step)
}

/**
 * A missing property, or one hidden by a SecurityException, yields defaultValue without a range
 * check. A value cv.k_2.D rejects with null, or one outside minValue..maxValue inclusive, throws
 * IllegalStateException.
 */
internal fun systemProp(
    propertyName: String,
    defaultValue: Long,
    minValue: Long,
    maxValue: Long
): Long = systemProp(propertyName)?.let {
    (cv.k_2.D(it) ?: error("System property '$propertyName' has unrecognized value '$it'"))
        .also { value ->
            if (value !in minValue..maxValue)
                error("System property '$propertyName' should be in range $minValue..$maxValue, but is '$value'")
        }
} ?: defaultValue

/**
 * Any value that passes the check lies within Int bounds, so toInt() cannot truncate it. The
 * default range 1..Int.MAX_VALUE rejects zero and negatives.
 */
internal fun systemProp(
    propertyName: String,
    defaultValue: Int,
    minValue: Int = 1,
    maxValue: Int = Int.MAX_VALUE
): Int = systemProp(propertyName, defaultValue.toLong(), minValue.toLong(), maxValue.toLong()).toInt()

private fun systemProp(propertyName: String): String? =
    try {
        System.getProperty(propertyName)
    } catch (e: SecurityException) {
        null
    }

/**
 * If toString throws, the class name replaces it, so describing a continuation does not fail.
 */
fun ku.d_2<*>.safeToString(): String =
    when (this) {
        is jv.h_2 -> toString()
        else ->
            kotlin.runCatching { "$this@${identityHashHex()}" }.getOrElse {
                this.javaClass.name + "@" + identityHashHex()
            }
    }
