/*
 * Orders values largest first by swapping compareTo operands; reversing twice yields itself.
 */
package app.sort

// reverse of AscendingComparator
internal object DescendingComparator : Comparator<Comparable<Any>> {
    override fun compare(entry1: Comparable<Any>, entry2: Comparable<Any>) = entry2.compareTo(entry1)
    override fun reversed() = AscendingComparator
}
