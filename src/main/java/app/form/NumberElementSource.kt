package app.form

/**
 * This interface serves as a contract for elements that work with numbers.
 * It provides a common way to access numerical data in a consistent format.
 *
 * The number state is held in a [NumberElementData], so implementing classes can delegate
 * the data handling while providing their own desired behavior.
 */
interface NumberElementSource : FormElement {
    /**
     * Reference to the [NumberElementData] containing the number state.
     */
    fun getNumberData(): NumberElementData
}
