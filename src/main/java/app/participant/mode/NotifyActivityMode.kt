/*
 * Participant-list behavior for notifying the organization before an activity. It reports no
 * counts, fetches notify participants keyed by the parcel's notifyActivityId, and forwards
 * organization notifications to the remote source. Loading, attendance marking and participation
 * updates throw IllegalAccessException. Filtering uses its own matching on
 * NotifyActivityParticipant items instead of the shared filter, so the dietary flag has no effect
 * here.
 */
package app.participant.mode

import app.qrscanner.data.ParticipantDataSource
import app.qrscanner.data.ParticipantRemoteSource
import com.norrovan.ap.nortavia.data.MarkAttendanceRequest
import com.norrovan.ap.nortavia.data.NotifyActivityParticipant
import com.norrovan.ap.nortavia.data.NotifyOrgParticipantRequest
import com.norrovan.ap.nortavia.data.UpdateParticipationRequest
import participantlist.ParticipantListParcel
import participantlist.ParticipantListCallbackData

object NotifyActivityMode : ParticipantMode {
    /**
     * Empty body: the callback is never invoked, so no counts reach callers in this mode.
     */
    override fun reportCounts(
        participantList: List<Any>,
        callback: ((ParticipantListCallbackData) -> Unit)?
    ) {

    }

    /**
     * Among the shown modes, only this one allows the notify call; any source that is not remote
     * fails the cast.
     */
    override suspend fun notifyOrganization(
        participantSource: ParticipantDataSource,
        request: NotifyOrgParticipantRequest
    ) {
        (participantSource as ParticipantRemoteSource).notifyOrganization(request)
    }

    override suspend fun loadParticipant(
        participantSource: ParticipantDataSource,
        activityParticipantId: String
    ) {
        throw IllegalAccessException("Operation not allowed for this mode")
    }

    override suspend fun fetchParticipant(
        participantSource: ParticipantDataSource,
        parcel: ParticipantListParcel
    ): Any? {
        // Keyed by notifyActivityId, not by the activityId that the other modes use.
        return (participantSource as ParticipantRemoteSource).fetchNotifyParticipants(parcel.notifyActivityId)
    }

    override suspend fun markAttendance(
        participantSource: ParticipantDataSource,
        request: MarkAttendanceRequest
    ): Any? {
        throw IllegalAccessException("Operation not allowed for this mode")
    }

    override suspend fun updateParticipation(
        participantSource: ParticipantDataSource,
        request: UpdateParticipationRequest
    ): Any? {
        throw IllegalAccessException("Operation not allowed for this mode")
    }

    override fun filterParticipants(
        searchText: String,
        participantList: List<Any>,
        showDietary: Boolean
    ): ArrayList<NotifyActivityParticipant> {
        // A new list is built on every call, and the input list is left unchanged.
        val result = java.util.ArrayList<NotifyActivityParticipant>()

        // Elements of any other type are silently dropped from the result.
        val items = participantList.filterIsInstance<NotifyActivityParticipant>()

        for (item in items) {
            // Matches first name, last name or job title without regard to case; a null job title
            // never matches. For example, the search text "an" matches a participant whose first
            // name is "Anna".
            if (item.firstName.contains(searchText, ignoreCase = true) || item.lastName.contains(searchText, ignoreCase = true) || item.jobTitle?.contains(searchText, ignoreCase = true) == true
            ) {
                result.add(item)
            }
        }
        return result
    }
}
