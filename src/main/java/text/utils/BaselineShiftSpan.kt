package text.utils

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * A span that shifts the text baseline.
 *
 * @constructor creates a span with the specified [shift] amount. If [shift] is null,
 * the baseline is shifted by half the sum of the paint's ascent and descent.
 */
internal class BaselineShiftSpan(private val shift: Int?) : MetricAffectingSpan() {
    /**
     * Shift adds to any baseline shift already set, so nested spans stack. With no shift, ascent
     * -20 and descent 6 give -7, moving text up.
     */
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.baselineShift = textPaint.baselineShift + (
                shift ?: ((textPaint.ascent() + textPaint.descent())
                        / 2).toInt()
                )
    }

    /**
     * Measuring must apply the same shift as drawing so line metrics match what is drawn.
     */
    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.baselineShift = textPaint.baselineShift + (
                shift ?: ((textPaint.ascent() + textPaint.descent())
                        / 2).toInt()
                )
    }
}
