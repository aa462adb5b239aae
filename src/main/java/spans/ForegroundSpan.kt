package spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/** A list bullet: [bullet] drawn [Style.gapWidth] in from the start of its paragraph, which is indented by [Style.margin]. */
class ForegroundSpan(private val style: Style, private val bullet: String) : LeadingMarginSpan {

    class Style(val gapWidth: Int, val margin: Int)

    override fun getLeadingMargin(first: Boolean): Int = style.margin

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?,
    ) {
        if (first && (text as? Spanned)?.getSpanStart(this) == start) {
            c.drawText(bullet, (x + dir * style.gapWidth).toFloat(), baseline.toFloat(), p)
        }
    }
}
