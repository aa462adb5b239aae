/*
 * Adds three Compose helpers that share no state: a click modifier that drops rapid repeat clicks,
 * a drawBehind modifier that paints a tinted, blurred shadow under the content's bounds, and a
 * converter from HTML to AnnotatedString. clickableThrottled keeps its last-click time per
 * modifier instance through composed and remember. The shadow modifier saves the canvas before an
 * optional spread scale and restores it after drawing, so the scale stays local.
 */
package app.ui.listeners

import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.compose.foundation.clickable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun Modifier.clickableThrottled(onClick: () -> Unit) = composed {
    // Inside composed, remember keeps this timestamp per modifier instance across recompositions,
    // and starting at 0 lets the first click through.
    remember {
        mutableLongStateOf(0L)
    }.run {
        // ignores clicks that come within 500 ms of the last handled one
        val throttledClick = {
            val now = System.currentTimeMillis()
            if (now - longValue > 500) {
                onClick.invoke()
                // Only handled clicks move the timestamp, after onClick returns, so dropped clicks
                // don't extend the window: with one handled at 1000 ms, a click at 1400 is dropped
                // and one at 1501 runs.
                longValue = now
            }
        }
        clickable(onClick = remember(throttledClick) { { throttledClick() } })
    }
}



// modifier extension to draw shadow around any compose shape
fun Modifier.drawColoredShadow(
    color: Color = Color.Black,
    shadowAlpha: Float = 0.15f,
    cornerRadius: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    blurRadius: Dp = 0.dp,
    offsetX: Dp = 10.dp,
    spreadRadius: Dp = 0.dp,
    enabled: Boolean = true
) = if (enabled) {
    // Uses the same transparent-fill shadow-layer trick as ShadowDrawer, with the same argument
    // order: blurRadius lands in the radius slot.
    drawBehind {
        val transparent = color.copy(alpha = 0f).toArgb()
        val shadowColor = color.copy(alpha = shadowAlpha).toArgb()
        drawIntoCanvas {
            it.save()
            val paint = Paint().apply {
                asFrameworkPaint().color = transparent
                asFrameworkPaint().setShadowLayer(
                    blurRadius.toPx(), offsetX.toPx(),
                    offsetY.toPx(), shadowColor
                )
            }
            // The spread is applied as a scale about the canvas origin, so the box grows right and
            // down; with a 5 px spread on a 100 by 50 box, the factors are 1 + 5/100*2 = 1.1 and 1
            // + 5/50*2 = 1.2.
            if (spreadRadius.value > 0f) {
                it.scale(
                    1f + spreadRadius.toPx() / size
                        .width * 2,
                    1f + spreadRadius.toPx() / size
                        .height * 2
                )
            }
            it.drawRoundRect(
                0f,
                0f,
                size.width,
                size.height,
                cornerRadius.toPx(),
                radiusY = cornerRadius.toPx(),
                paint
            )
            // Restoring undoes the spread scale so that later drawing in this scope is not scaled.
            it.restore()
        }
    }
} else this

fun String.htmlToAnnotatedString(): AnnotatedString {
    val iterator = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT)
    val builder = AnnotatedString.Builder()
    // The builder gets the exact plain text of the parsed Spanned, so its span offsets apply
    // unchanged; for example, "<b>Hi</b> you" yields "Hi you" with bold from 0 until 2.
    builder.append(iterator.toString())
    val spans = iterator.getSpans(0, iterator.length, Object::class.java)
    spans.forEach { span ->
        val start = iterator.getSpanStart(span)
        val end = iterator.getSpanEnd(span)
        // Only bold, italic, bold-italic, underline and foreground-color spans carry over, and any
        // other span, such as a link, is dropped.
        when (span) {
            is StyleSpan -> when (span.style) {
                Typeface.BOLD -> builder.addStyle(
                    SpanStyle(
                        fontWeight = FontWeight.Bold
                    ), start, end
                )
                Typeface.ITALIC -> builder.addStyle(
                    SpanStyle(
                        fontStyle = FontStyle.Italic
                    ), start, end
                )
                Typeface.BOLD_ITALIC -> builder.addStyle(
                    SpanStyle(
                        fontStyle = FontStyle.Italic,
                        fontWeight = FontWeight.Bold
                    ), start, end
                )
            }
            is UnderlineSpan -> builder.addStyle(
                SpanStyle(textDecoration = TextDecoration.Underline), start, end
            )
            is ForegroundColorSpan -> builder.addStyle(SpanStyle(color = Color(span.foregroundColor)), start, end)
        }
    }
    return builder.toAnnotatedString()
}
