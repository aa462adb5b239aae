package app.form

data class DateTimeElementData(
    var forUi: String?,
    var forResponse: String?,

    val placeholderLabel: String?,

    val maxDate: String? = null,
    val minDate: String? = null
) {
    /**
     * Starts as the initial forResponse and is not updated when forResponse is reassigned later.
     */
    var forResponseCopy: String? = forResponse

    // The date-time field reads and writes the same values under these names.
    val placeholderValue: String? get() = placeholderLabel
    var rawValue: String?
        get() = forResponse
        set(value) { forResponse = value }
    var formattedValue: String?
        get() = forUi
        set(value) { forUi = value }
}
