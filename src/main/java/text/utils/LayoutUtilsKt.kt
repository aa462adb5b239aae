/*
 * Text and unit helpers: whitespace collapsing, and dp/px conversion using the system display
 * density.
 */
@file:JvmName("LayoutUtilsKt")

package text.utils

import android.content.res.Resources
import android.util.TypedValue
import java.util.regex.Pattern

fun String.collapseWhitespace(): String {
    // Each run of whitespace becomes one space, so "a", a newline and two spaces, then "b" gives
    // "a b". The ends are not trimmed.
    val pattern: Pattern = Pattern.compile("[\r\n\\s]+")
    val matcher = pattern.matcher(this)
    return matcher.replaceAll(" ")
}

fun pxToDp(px: Int): Int =
    (px / Resources.getSystem().displayMetrics.density).toInt()

fun dpToPx(dp: Float): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        Resources.getSystem().displayMetrics
    )

/** [dpToPx] of this value. */
val Float.dpToPx: Float get() = dpToPx(this)
