/*
 * Holds stateless helpers for the schedule screens: Json configuration, view styling, binding an
 * answer's "selected by" row, segment identity checks, an easing curve, KClass lookups, and IPv6
 * parsing with host canonicalization. setHighlightBackground builds on createRippleDrawable, and
 * normalizeHost relies on parseIpv6 to turn IPv6 text into bytes before printing them back in
 * compressed form; the other helpers stand alone.
 */
package app.schedule

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import answers.SelectedByParticipants
import beyondordinary.events.mobile.possible.R
import databinding.ItemAnswerBinding
import factory.UrlListener
import localization.CopyFormatter
import network.RequestUrl
import network.UrlRegistry
import contacts.factory.ColorSpan
import contacts.factory.SpannableBuilder
import copies.CopyKeys
import app.ui.listeners.gone
import app.ui.listeners.visible
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.ConcurrentSkipListMap
import kotlin.reflect.KClass
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

object StringUtils : UrlListener, UrlRegistry {

    fun buildJsonConfig(block: JsonBuilder.() -> Unit): Json {
        // Starts from the default instance; the builder validates the configuration and the module.
        return Json(Json.Default, block)
    }


    fun newDefaultDelegate(): ev.d2_2 =
        ev.d2_2(null)

    /**
     * Only typedValue.resourceId is read, so the theme's colorControlHighlight must resolve to a
     * color resource rather than an inline color value.
     */
    fun View.setHighlightBackground(badgeDrawableBackground: Drawable?) {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(
            android.R.attr.colorControlHighlight,
            typedValue,
            true
        )

        background = badgeDrawableBackground.createRippleDrawable(
            ContextCompat.getColor(context, typedValue.resourceId)
        )
    }


    /**
     * Shows the label, values and root together when firstTwoSelectedByParticipants is non-empty,
     * and hides all three otherwise, including for a null selectedBy. A remaining count adds a
     * space and the grey "plus more" copy formatted with that count.
     */
    fun CopyFormatter.bindSelectedBy(binding: ItemAnswerBinding, selectedBy: SelectedByParticipants?) {
        val firstTwoSelectedByParticipants =
            selectedBy?.firstTwoSelectedByParticipants
        val restSelectedByParticipantsCount = selectedBy?.restSelectedByParticipantsCount

        if (!firstTwoSelectedByParticipants.isNullOrEmpty()) {
            binding.selectedByLabelView.visible()
            binding.selectedByValuesView.visible()
            binding.root.visible()

            val selectedByText = SpannableBuilder().apply {
                append(firstTwoSelectedByParticipants)

                if (restSelectedByParticipantsCount != null) {
                    append(" ")
                    // Only the suffix's spaces become non-breaking, so a line may wrap at the
                    // plain space before it while the suffix stays whole.
                    val additionalText = formatCopy(CopyKeys.PLUS_MORE, restSelectedByParticipantsCount)
                        .replace(" ", "\u00A0") // Convert regular spaces to non-breaking spaces

                    append(
                        ColorSpan().apply {
                            customColor = ContextCompat.getColor(binding.root.context, R.color.grey_110)
                        },
                        additionalText
                    )
                }
            }.build()
            binding.selectedByValuesView.text = selectedByText

        } else {
            binding.selectedByLabelView.gone()
            binding.selectedByValuesView.gone()
            binding.root.gone()
        }
    }


    fun checkProvidesNotNull(instance: Any?) {
        if (instance == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
    }

    /**
     * Only the identical jv.c_2.a object throws IllegalStateException; null passes through, and a
     * value of another type throws ClassCastException.
     */
    fun asSegmentOrThrow(segment: Any?): jv.w_2? {
        if (segment === jv.c_2.a) error("Does not contain segment")
        return segment as jv.w_2?
    }

    fun isEmptySegment(segment: Any?): Boolean {
        return segment === jv.c_2.a
    }

    /**
     * Returns the index of segmentOrdinal + 1 among the first B.size entries of C, or its
     * insertion point decoded with inv(). With C = [3, 7, 9], ordinal 6 gives 1; ordinal 4
     * searches 5, gets -2, and also gives 1.
     */
    fun aq.x_2.findSegmentIndex(segmentOrdinal: Int): Int {
        val ordinal = segmentOrdinal + 1
        val segmentCount = B.size

        val directory = C
        val result = directory.binarySearch(ordinal, 0, segmentCount - 1 + 1)
        return if (result >= 0) result else result.inv()
    }

    fun requirePositiveParallelism(parallelism: Int) {
        require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
    }

    /**
     * The single empty state set matches every state, so highlightColor always applies. With a
     * null mask the ripple is clipped to the receiver as content; a null receiver makes it
     * unbounded.
     */
    fun Drawable?.createRippleDrawable(highlightColor: Int): RippleDrawable {
        return RippleDrawable(
            ColorStateList(
                arrayOf(intArrayOf()),
                intArrayOf(highlightColor)
            ),
            this,
            null
        )
    }

    fun TextView.setTextAppearanceFromRes(context: Context, resId: Int) {
        setTextAppearance(resId)
    }

    /**
     * Returns null on any malformed text in input[pos, limit). b is the next byte to write,
     * compress is the offset where the bytes after "::" begin, and groupOffset is where the last
     * group's text starts, kept so a dotted IPv4 tail can be reread.
     */
    fun parseIpv6(pos: Int, limit: Int, input: String): InetAddress? {
        val address = ByteArray(16)
        var b = 0
        var compress = -1
        var groupOffset = -1

        var i = pos
        while (i < limit) {
            if (b == address.size) return null // Too many groups

            // Read a delimiter.
            if (i + 2 <= limit && input.startsWith("::", i)) {
                // Compression "::" delimiter, which is anywhere in the input, including its prefix.
                if (compress != -1) return null // Multiple "::" delimiters.
                i += 2
                // One zero group is reserved before compress is set, so "::" always covers at
                // least one group, and eight groups plus "::" return null.
                b += 2
                compress = b
                if (i == limit) break
            } else if (b != 0) {
                // Group separator ":" delimiter.
                if (input.startsWith(":", i)) {
                    i++
                } else if (input.startsWith(".", i)) {
                    // If we see a '.', rewind to the beginning of the previous group and parse as IPv4.
                    val addressOffset = b - 2
                    var ipv4Byte = addressOffset
                    var ipv4Pos = groupOffset
                    while (ipv4Pos < limit) {
                        if (ipv4Byte == address.size) return null
                        if (ipv4Byte != addressOffset) {
                            if (input[ipv4Pos] != '.') return null
                            ipv4Pos++
                        }
                        var value = 0
                        var digitEnd = ipv4Pos
                        while (digitEnd < limit) {
                            val c = input[digitEnd]
                            if (c < '0' || c > '9') break
                            // Rejects "01" but allows a lone "0".
                            if (value == 0 && ipv4Pos != digitEnd) return null // Leading zero.
                            value = value * 10 + c.code - '0'.code
                            if (value > 255) return null
                            digitEnd++
                        }
                        if (digitEnd - ipv4Pos == 0) return null // No digits.
                        address[ipv4Byte++] = value.toByte()
                        ipv4Pos = digitEnd
                    }
                    if (ipv4Byte != addressOffset + 4) return null // Not exactly four octets.
                    // Adds the four IPv4 bytes minus the two already counted for the reread group;
                    // the dotted part must end the address.
                    b += 2
                    break
                } else {
                    return null // Wrong delimiter.
                }
            }

            // Read a group, one to four hex digits.
            groupOffset = i
            var group = 0
            while (i < limit) {
                val hexDigit = zv.b_2.r(input[i])
                if (hexDigit == -1) break
                // Groups longer than four digits are rejected below, so an accepted value fits in
                // 16 bits.
                group = (group shl 4) + hexDigit
                i++
            }
            val groupLength = i - groupOffset
            if (groupLength == 0 || groupLength > 4) return null // Group is the wrong size.

            // We've successfully read a group. Assign its value to our byte array.
            address[b++] = (group ushr 8 and 0xff).toByte()
            address[b++] = (group and 0xff).toByte()
        }

        // All done. If compression happened, we need to move bytes to the right place in the
        // address. Here's a sample:
        //
        //      input: "1111:2222:3333::7777:8888"
        //     before: { 11, 11, 22, 22, 33, 33, 77, 77, 88, 88, 00, 00, 00, 00, 00, 00 }
        //   compress: 6
        //          b: 10
        //      after: { 11, 11, 22, 22, 33, 33, 00, 00, 00, 00, 00, 00, 77, 77, 88, 88 }
        //
        if (b != address.size) {
            if (compress == -1) return null // Address didn't have compression or enough groups.
            // With "::1", compress is 2 and b is 4: bytes 2-3 move to 14-15, and bytes 2 to 13 are
            // zeroed.
            System.arraycopy(
                /* src = */
                address,
                /* srcPos = */
                compress,
                /* dest = */
                address,
                /* destPos = */
                address.size - (b - compress),
                /* length = */
                b - compress
            )
            Arrays.fill(address, compress, compress + (address.size - b), 0.toByte())
        }

        // getByAddress returns an Inet4Address of four bytes for an IPv4-mapped address such as
        // ::ffff:1.2.3.4.
        return InetAddress.getByAddress(address)
    }

    /**
     * progress runs from 0 to 2. The first half climbs cubically to startValue / 2, and the second
     * eases on to startValue, so the curve goes from 0 to startValue. At half the duration the
     * result is startValue / 2; a totalDuration of 0 yields infinity or NaN.
     */
    fun easeInOutCubic(currentTime: Float, startValue: Float, totalDuration: Float): Float {
        val progress = currentTime / (totalDuration / 2.0f)
        val halfValue = startValue / 2.0f
        return if (progress < 1) {
            halfValue * progress * progress * progress + 0
        } else {
            val shifted = progress - 2.0f
            (shifted * shifted * shifted + 2.0f) * halfValue + 0
        }
    }

    /**
     * qv.b_2 yields its b, sv.j1_2 recurses into its a, and anything else yields null.
     */
    fun qv.e_2.getKClass(): KClass<*>? = when (this) {
        is qv.b_2 -> b
        is sv.j1_2 -> a.getKClass()
        else -> null
    }

    /**
     * For Int::class this is the primitive int, whereas getWrapperClass gives java.lang.Integer.
     */
    fun KClass<*>.getJavaClass(): Class<*> {
        return (this as KClass<Any>).java
    }

    fun KClass<*>.getWrapperClass(): Class<*> {
        return (this as KClass<Any>).javaObjectType
    }

    /**
     * cornerRadii takes eight values, an x and a y radius for each corner, from top-left
     * clockwise.
     */
    fun setRoundedBackground(view: View, color: ColorStateList?, radii: FloatArray) {
        val gradientDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadii = radii
            this.color = color
        }
        view.background = gradientDrawable
    }

    fun <A, B> pairOf(first: A, second: B): Pair<A, B> = Pair(first, second)

    /**
     * Before Android Q the resource id is written into TextView's private mCursorDrawableRes
     * field, and runCatching swallows any reflection failure, leaving the cursor unchanged. A
     * drawable that cannot be loaded changes nothing.
     */
    fun setCursorDrawable(view: EditText, context: l.c_2, drawableResId: Int) {
        val drawableTemp = ContextCompat.getDrawable(context, drawableResId)
        if (drawableTemp != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                view.setTextCursorDrawable(drawableTemp)
            } else {
                runCatching {
                    val field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
                    field.isAccessible = true
                    field[view] = drawableResId
                }
            }
        }


    }

    /**
     * Keeps the current family; a null typeface falls back to the default family.
     */
    fun TextView.setTypefaceStyle(style: Int) {
        setTypeface(Typeface.create(typeface, style))
    }


    /**
     * Any host with ':' is treated as IPv6, bracketed or not. Other hosts go through IDN,
     * lower-casing and a character check, and invalid input gives null.
     */
    fun normalizeHost(host: String): String? {
        val result: String
        if (host.contains(":")) {
            val inetAddress = when {
                host.startsWith("[") && host.endsWith("]") -> {
                    parseIpv6(1, host.length - 1, host)
                }

                else -> {
                    parseIpv6(0, host.length, host)
                }
            } ?: return null
            val address = inetAddress.address
            if (address.size == 16) {
                // Find the longest run of zero groups (at least two) to shorten with "::".
                var longestRunOffset = -1
                // runStart stays even, so runEnd + 1 never passes 15. Only runs of two or more
                // zero groups that are strictly longer than the best so far count, so the first of
                // equal runs wins.
                var longestRunLength = 0
                var runStart = 0
                while (runStart < address.size) {
                    var runEnd = runStart
                    while (runEnd < 16 && address[runEnd].toInt() == 0 && address[runEnd + 1].toInt() == 0) {
                        runEnd += 2
                    }
                    val runLength = runEnd - runStart
                    if (runLength > longestRunLength && runLength >= 4) {
                        longestRunOffset = runStart
                        longestRunLength = runLength
                    }
                    runStart = runEnd + 2
                }

                val buffer = kw.f_2()
                var i = 0
                while (i < address.size) {
                    // The run prints one ':', which joins the ':' written before the next group,
                    // or a second ':' when the run reaches the end. This gives the shapes "::x",
                    // "x::x" or "x::".
                    if (i == longestRunOffset) {
                        buffer.r0(':'.code)
                        i += longestRunLength
                        if (i == 16) buffer.r0(':'.code)
                    } else {
                        if (i > 0) buffer.r0(':'.code)
                        val group = (address[i].toInt() and 0xff) shl 8 or (address[i + 1].toInt() and 0xff)
                        buffer.u0(group.toLong())
                        i += 2
                    }
                }
                return buffer.d0()
            }
            if (address.size != 4) throw AssertionError("Invalid IPv6 address: '$host'")
            return inetAddress.hostAddress
        }

        try {
            // IDN.toASCII throws IllegalArgumentException for labels it rejects, which the catch
            // turns into null.
            val ascii = IDN.toASCII(host)

            // Locale.US avoids locale-specific rules such as the Turkish dotless i.
            result = ascii.lowercase(Locale.US)
            if (result.isEmpty()) return null

            // Confirm that the lower-cased host contains no control or disallowed characters.
            for (element in result) {
                // Rejects control characters, U+007F and above, and the listed delimiters; "exa
                // mple.com" fails on its space.
                if (element.code <= "\u001f".first().code || element.code >= "\u007f".first().code
                    || " #%/:?@[\\]".indexOf(element) != -1) {
                    return null
                }
            }
            return result
        } catch (_: IllegalArgumentException) {
            return null
        }

    }


    /**
     * Each call returns a new empty sorted map that allows concurrent access; its keys must be
     * mutually comparable.
     */
    override fun create(): Any {
        return ConcurrentSkipListMap<Any, Any>()
    }

    override fun save(url: RequestUrl, values: List<*>?) {

    }

    override fun clear(url: RequestUrl) {

    }
}
