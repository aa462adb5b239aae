/*
 * Orders participant items by name alone, using compareValues, which puts null before any value.
 */
package participantlist

import java.util.Comparator

class ParticipantOrderComparator : Comparator<ParticipantItem> {

    override fun compare(
        o1: ParticipantItem,
        o2: ParticipantItem
    ): Int {

        return compareValues(o1.name, o2.name)
    }
}
