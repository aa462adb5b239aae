/*
 * Participant-list behavior for viewing only. It fetches the activity's full participant list from
 * the remote source and searches it with the shared query filter. Every other operation (notify
 * organization, load participant, mark attendance, update participation) throws
 * IllegalAccessException, and no counts are reported.
 */
package app.participant.mode

import app.qrscanner.data.ParticipantDataSource
import app.qrscanner.data.ParticipantRemoteSource
import com.norrovan.ap.nortavia.data.MarkAttendanceRequest
import com.norrovan.ap.nortavia.data.NotifyOrgParticipantRequest
import com.norrovan.ap.nortavia.data.UpdateParticipationRequest
import participantlist.ParticipantListParcel
import participantlist.ParticipantListCallbackData

object ReadOnlyMode : ParticipantMode {
    /**
     * Empty body: the callback is never called, so callers receive no count data in this mode.
     */
    override fun reportCounts(
        participantList: List<Any>,
        callback: ((ParticipantListCallbackData) -> Unit)?
    ) {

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
        // Same fetch as the attendance mode; the cast throws ClassCastException if the source is
        // not a ParticipantRemoteSource.
        return (participantSource as ParticipantRemoteSource).fetchParticipants(parcel.activityId)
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

    /**
     * Dietary notes are searched only when showDietary is true, and items that are not
     * CommonActivityParticipant are left out of the result.
     */
    override fun filterParticipants(
        searchText: String,
        participantList: List<Any>,
        showDietary: Boolean
    ) =
        ParticipantMode.ParticipantFilters.filterByQuery(participantList, searchText, showDietary)
}
