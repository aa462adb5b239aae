/*
 * A string predicate that returns false for every input, whatever the string.
 */
package contactdetail2

val AlwaysFalseStringPredicate: (String) -> Boolean = { false }
