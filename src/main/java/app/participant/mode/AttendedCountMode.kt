/*
 * Participant-list behavior for attendance counting. It counts attended and unaccepted
 * participants for the caller, fetches the activity's participants and marks attendance through
 * the remote source. Organization notification, single-participant loading and participation
 * updates are refused with IllegalAccessException. Search uses the shared query filter.
 */
package app.participant.mode

import app.qrscanner.data.ParticipantDataSource
import app.qrscanner.data.ParticipantRemoteSource
import com.norrovan.ap.nortavia.data.CommonActivityParticipant
import com.norrovan.ap.nortavia.data.MarkAttendanceRequest
import com.norrovan.ap.nortavia.data.NotifyOrgParticipantRequest
import com.norrovan.ap.nortavia.data.UpdateParticipationRequest
import participantlist.ParticipantListParcel
import participantlist.ParticipantListCallbackData
import participation.ParticipationStatus

object AttendedCountMode : ParticipantMode {
    override fun reportCounts(
        participantList: List<Any>,
        callback: ((ParticipantListCallbackData) -> Unit)?
    ) {
        // Nothing is computed when no callback is supplied, since the counts are only ever handed
        // to it.
        callback?.let { listener ->
            val attendedCount = participantList.filterIsInstance<CommonActivityParticipant>().filter { it.status == ParticipationStatus.Attended }.size

            // The total counts every element, including any that are not
            // CommonActivityParticipant, while the two status counts include only
            // CommonActivityParticipant items; e.g. 5 elements with 2 Attended and 1 Unaccepted
            // participant give attended 2, total 5, invited 1.
            val totalCount =participantList.size

            val notAcceptedCount = participantList.filterIsInstance<CommonActivityParticipant>().filter { it.status == ParticipationStatus.Unaccepted }.size

            // The unaccepted count is reported as invitedCount; fields not named here keep their
            // defaults.
            val result = ParticipantListCallbackData(attendedCount = attendedCount, totalCount = totalCount, invitedCount = notAcceptedCount)
            listener(result)
        }
    }

    override suspend fun notifyOrganization(
        participantSource: ParticipantDataSource,
        request: NotifyOrgParticipantRequest
    ) {
        throw IllegalAccessException("Operation not allowed for this mode")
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
        // The cast throws ClassCastException for any source that is not a ParticipantRemoteSource,
        // and the response is returned untyped.
        return (participantSource as ParticipantRemoteSource).fetchParticipants(parcel.activityId)
    }

    override suspend fun markAttendance(
        participantSource: ParticipantDataSource,
        request: MarkAttendanceRequest
    ): Any? {
        // Same cast rule as fetching; among the shown modes, only this one lets attendance be
        // marked.
        return (participantSource as ParticipantRemoteSource).markAttendance(request)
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
    ) = ParticipantMode.ParticipantFilters.filterByQuery(participantList, searchText, showDietary)
}
