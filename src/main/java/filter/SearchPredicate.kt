/*
 * Test a record uses to decide whether it matches a search string.
 */
package filter

interface SearchPredicate {
    fun matches(matchString: String): Boolean
}
