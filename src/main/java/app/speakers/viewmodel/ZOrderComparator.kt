/*
 * Orders triples by their third element only, nulls before numbers, ignoring the other two.
 */
package app.speakers.viewmodel

class ZOrderComparator<T> : Comparator<Triple<Int?, Int?, Int?>> {
    override fun compare(o1: Triple<Int?, Int?, Int?>, o2: Triple<Int?, Int?, Int?>): Int =
        compareValues(o1.third, o2.third)
}
