/*
 * Orders locations by title in natural string order, using compareValues.
 */
package app.agenda.filter

import com.norrovan.taltetix.data.Location

class LocationComparator : Comparator<Location> {
    override fun compare(o: Location, o1: Location): Int =
        compareValues(o.title, o1.title)
}
