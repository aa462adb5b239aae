/*
 * Participant-list behavior for cancelled registrations. It counts participants cancelled either
 * by an admin or by the participant, fetches only cancelled participants, and loads single
 * participants and updates participation through the remote source. Notifying the organization and
 * marking attendance throw IllegalAccessException. Search uses the shared query filter.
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

object CancelledCountMode : ParticipantMode {
    override fun reportCounts(
        participantList: List<Any>,
        callback: ((ParticipantListCallbackData) -> Unit)?
    ) {
        callback?.let { listener ->
            // Get the cancelled records
            val cancelledListOfCount = participantList.filterIsInstance<CommonActivityParticipant>().filter { it.status == ParticipationStatus.AdminCancelled || it.status == ParticipationStatus.ParticipantCancelled }.size

            // Get all the records
            val totalCount =participantList.size

            // Get the not accepted
            val notAcceptedCount = participantList.filterIsInstance<CommonActivityParticipant>().filter { it.status == ParticipationStatus.Unaccepted }.size

            // Both cancellation statuses are summed into removedCount; e.g. 1 AdminCancelled plus
            // 2 ParticipantCancelled gives 3. The total still counts every list element, whatever
            // its type.
            val result = ParticipantListCallbackData(removedCount = cancelledListOfCount, totalCount = totalCount, invitedCount = notAcceptedCount)
            listener(result)
        }
    }

    override suspend fun notifyOrganization(
        participantSource: ParticipantDataSource,
        request: NotifyOrgParticipantRequest
    ) {
        throw IllegalAccessException("Operation not allowed for this mode")
    }

    /**
     * Single-participant loading is allowed in this mode. The function returns nothing, so callers
     * get no result from the call itself.
     */
    override suspend fun loadParticipant(
        participantSource: ParticipantDataSource,
        activityParticipantId: String
    ) {
        (participantSource as ParticipantRemoteSource).loadParticipant(activityParticipantId)
    }

    override suspend fun fetchParticipant(
        participantSource: ParticipantDataSource,
        parcel: ParticipantListParcel
    ): Any? {
        // Uses the parcel's activityId but calls the cancelled-only fetch rather than the full
        // participant fetch.
        return (participantSource as ParticipantRemoteSource).fetchCancelledParticipants(parcel.activityId)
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
        // Among the shown modes, participation updates are allowed only here; a non-remote source
        // fails the cast with ClassCastException.
        return (participantSource as ParticipantRemoteSource).updateParticipation(request)
    }

    override fun filterParticipants(
        searchText: String,
        participantList: List<Any>,
        showDietary: Boolean
    ) =
    ParticipantMode.ParticipantFilters.filterByQuery(participantList, searchText, showDietary)
}
