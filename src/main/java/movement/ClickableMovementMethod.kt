package movement

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import links.LinkClickAction
import spans.SpanHandler

/**
 * Link movement of a text view: a tap on a link goes to [linkHandler] with the link's URL, a tap on
 * any other clickable span goes to [spanHandler]; without a handler the span's own click runs.
 */
class ClickableMovementMethod : LinkMovementMethod() {
    var linkHandler: LinkClickAction? = null
    var spanHandler: SpanHandler? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_UP) return super.onTouchEvent(widget, buffer, event)
        val layout = widget.layout ?: return false
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
        val span = buffer.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
        if (span == null) {
            Selection.removeSelection(buffer)
            return false
        }
        val link = linkHandler
        val other = spanHandler
        when {
            span is URLSpan && link != null -> link(span.url)
            span !is URLSpan && other != null -> other(widget, span)
            else -> span.onClick(widget)
        }
        return true
    }
}
