package app.form

data class DateElementData(
    var forUi: String?,
    var forResponse: String?,

    val placeholderLabel: String?,

    val maxDate: String? = null,
    val minDate: String? = null,

    val shouldIncludeDayOfWeekInDate: Boolean = false
) {
    /**
     * Starts as the initial forResponse and is not updated when forResponse is reassigned later.
     */
    var forResponseCopy: String? = forResponse
}
