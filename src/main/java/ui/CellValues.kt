package ui

/** The rows of a display profile cell that shows one plain text value. */
fun cellValueOf(value: String): List<String> = listOf(value)
