package contacts.factory

import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Builds styled text: plain runs, runs under a [ColorSpan], and spans pushed and popped around
 * the runs between.
 */
class SpannableBuilder : SpannableStringBuilder() {
    @JvmField val builder: SpannableStringBuilder = this
    @JvmField val spannable: SpannableStringBuilder = this
    @JvmField val text: SpannableStringBuilder = this

    private val stack = ArrayDeque<Pair<Any, Int>>()
    private var lastStart = 0

    override fun append(text: CharSequence?): SpannableBuilder {
        lastStart = length
        super.append(text)
        return this
    }

    fun append(typefaceSpan: ColorSpan, word: CharSequence?): SpannableBuilder {
        pushSpan(typefaceSpan)
        append(word ?: "")
        popSpan()
        return this
    }

    fun append(): SpannableBuilder = append("\n")
    fun appendSpace(): SpannableBuilder = append(" ")
    fun newLine(): SpannableBuilder = append("\n")
    fun appendText(text: CharSequence?): SpannableBuilder = append(text ?: "")
    fun appendStyled(span: ColorSpan, text: CharSequence?) = append(span, text)
    fun appendWithSpan(span: ColorSpan, text: CharSequence?) = append(span, text)
    fun appendSpanned(span: ColorSpan, text: CharSequence?) = append(span, text)

    /** Without text the span (for instance an inline drawable) lies over one space. */
    fun appendSpan(span: ColorSpan, text: CharSequence? = " ") = append(span, text)

    fun pushSpan(span: Any) {
        stack.addLast(span to length)
    }

    fun popSpan() {
        val (span, start) = stack.removeLast()
        setSpans(span, start, length)
    }

    /** Closes the last pushed span, if any is open. */
    fun endSpan() {
        if (stack.isNotEmpty()) popSpan()
    }

    /** Lays [span] over the run appended last. */
    fun applySpan(span: ColorSpan) = setSpans(span, lastStart, length)

    fun build(): SpannableStringBuilder {
        while (stack.isNotEmpty()) popSpan()
        return this
    }

    private fun setSpans(span: Any, start: Int, end: Int) {
        val all = if (span is ColorSpan) span.toSpans() else listOf(span)
        all.forEach { setSpan(it, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }
}
