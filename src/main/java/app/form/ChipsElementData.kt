package app.form

import com.norrovan.profile.edit.data.FieldType

/**
 * answers is mutable; answersCopy is a separate list taken at construction, so later edits to
 * answers do not change it.
 */
data class ChipsElementData(
    var answers: ArrayList<String>,
    val placeholderLabel: String?,
    val maxCount: Long?,
    val minCount: Long?,
    val maxCharLength: Long?,
    val minCharLength: Long?,
    val allSmallCase: Boolean = false,
    val allowSpaces: Boolean = false,
    val fieldType: FieldType,
) {
    /** A copy of the answers, taken when the data is created. */
    var answersCopy: List<String> = answers.map { it }
}
