package textspans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

/**
 * Indents a paragraph and writes its [number] (e.g. "1.") in the indent, [Margins.gap] from the
 * start; the text begins [Margins.width] from the start.
 */
class NumberedSpan(private val margins: Margins, private val number: String) : LeadingMarginSpan {

    data class Margins(val gap: Int, val width: Int)

    override fun getLeadingMargin(first: Boolean): Int = margins.width

    override fun drawLeadingMargin(
        canvas: Canvas, paint: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?
    ) {
        // Only the paragraph's first line carries the number.
        if (first && text is android.text.Spanned && text.getSpanStart(this) == start) {
            canvas.drawText(number, (x + dir * margins.gap).toFloat(), baseline.toFloat(), paint)
        }
    }
}
