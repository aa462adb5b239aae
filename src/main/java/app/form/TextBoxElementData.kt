package app.form

data class TextBoxElementData(
    var answer: String?,
    val minLength: Long?,
    val maxLength: Long?,
    val placeholderLabel: String?,
    val showCounter: Boolean,
) {
    /**
     * Captured once at construction, so later edits to answer can be compared against the value
     * the element started with.
     */
    var originalAnswer: String? = answer

    // The text fields read and write the answer under these names.
    var value: String?
        get() = answer
        set(value) { answer = value }
    var valueText: String?
        get() = answer
        set(value) { answer = value }
    var data: String?
        get() = answer
        set(value) { answer = value }
}
