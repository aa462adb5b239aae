/*
 * Numeric answer state. value reads and writes currentAnswer, which starts equal to answer and
 * then changes separately.
 */
package app.form

data class NumberElementData(
    var answer: Long?,
    val minLength: Long?,
    val maxLength: Long?,
    val requiresFormatting: Boolean,
) {
    var currentAnswer = answer

    /** The edited number. */
    var value: Long?
        get() = currentAnswer
        set(value) { currentAnswer = value }
    val shouldFormat: Boolean get() = requiresFormatting
}
