/*
 * Holds a decimal answer with optional bounds and a formatting flag. value reads and writes
 * currentAnswer.
 */
package app.form

data class DoubleElementData(
    var answer: Double?,
    val minLength: Double?,
    val maxLength: Double?,
    val requiresFormatting: Boolean

) {

    var currentAnswer: Double? = null
    /**
     * currentAnswer starts as answer, so edits through value leave answer unchanged.
     */
    init {
        currentAnswer = answer
    }

    /** The edited amount. */
    var value: Double?
        get() = currentAnswer
        set(value) { currentAnswer = value }
}
