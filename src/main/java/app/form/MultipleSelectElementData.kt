/*
 * Holds a multiple-select field's chosen answers, its option-fetch settings, its min/max selection
 * limits and its display flags.
 */
package app.form

import app.profile.forms.FetchOptionsConfig

data class MultipleSelectElementData(
    var answers: ArrayList<ProfileNodeOption>,
    var fetchOptionsConfig: FetchOptionsConfig,
    val maxOptionsAllowed: Long?,
    val minOptionsRequired: Long?,
    val showSelectAll: Boolean = false,
    val showClearAll: Boolean = false,
    val placeholderLabel: String?,
) {
    /**
     * A copy taken at construction; later changes to answers, whether in place or by reassignment,
     * do not show up here.
     */
    var options: List<ProfileNodeOption> = answers.map { it }

}
