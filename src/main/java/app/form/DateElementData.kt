/*
 * Holds a date field's shown text and the value sent back, with optional bounds and a day-of-week
 * flag, and exposes the same data under the names the date field uses.
 */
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
     * Captures forResponse once at construction; later writes through forResponse or selectedDate
     * leave this copy unchanged.
     */
    var forResponseCopy: String? = forResponse

    // The date field reads and writes the same values under these names.
    var selectedDate: String?
        get() = forResponse
        set(value) { forResponse = value }
    var displayValue: String?
        get() = forUi
        set(value) { forUi = value }
    val placeholder: String? get() = placeholderLabel
    val dateFormat: Boolean get() = shouldIncludeDayOfWeekInDate
}
