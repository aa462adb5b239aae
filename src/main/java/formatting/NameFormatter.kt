package formatting

/**
 * Joins name parts for display.
 */
object NameFormatter {

    /** The parts that aren't blank, in order, joined by single spaces: ("Ann", "", "Lee") gives "Ann Lee". */
    @JvmStatic
    fun format(first: String?, middle: String?, last: String?): String =
        listOf(first, middle, last).filterNot { it.isNullOrBlank() }.joinToString(" ")
}
