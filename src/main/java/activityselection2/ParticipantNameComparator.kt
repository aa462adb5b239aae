/*
 * Orders participants by participantName using compareValues, which sorts null before any non-null
 * value.
 */
package activityselection2

import com.norrovan.ap.nortavia.data.CommonActivityParticipant
import java.util.Comparator

internal class ParticipantNameComparator : Comparator<CommonActivityParticipant> {
    override fun compare(o1: CommonActivityParticipant, o2: CommonActivityParticipant): Int {
        return compareValues(o1.participantName, o2.participantName)
    }
}
