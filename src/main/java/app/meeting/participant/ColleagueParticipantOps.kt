/*
 * Routes participant actions in colleague mode. Colleague add, remove and load calls are forwarded
 * to the repository, and both representative calls are rejected. Each forwarding method casts the
 * given ParticipantRepository to ManageParticipantRepo, so any other implementation causes a
 * ClassCastException before a request is sent.
 */
package app.meeting.participant

import app.melretix.ParticipantParcel
import com.norrovan.cymelix.data.CymeLixRequest
import com.norrovan.cymelix.data.ManageRepRequest
import com.norrovan.cymelix.data.ManageRepResponse
import com.norrovan.cymelix.data.MeetingColleague

/**
 * Colleague mode: Can perform colleague operations, throws exceptions for rep operations
 */
internal object ColleagueParticipantOps : ParticipantOperations {

    override suspend fun assignMeetingRepresentative(
        repo: ParticipantRepository,
        request: ManageRepRequest
    ): ManageRepResponse {
        // The call fails before the repository is touched, so no request reaches the API.
        throw IllegalAccessException("Operation not allowed for this mode")
    }

    override suspend fun unAssignMeetingRepresentative(
        repo: ParticipantRepository,
        request: ManageRepRequest
    ): ManageRepResponse {
        // Callers get the same IllegalAccessException here as for assignment.
        throw IllegalAccessException("Operation not allowed for this mode")
    }

    /**
     * The result pairs the updated colleague list with the meeting detail from the add response.
     */
    override suspend fun addColleague(
        repo: ParticipantRepository,
        request: CymeLixRequest
    ): Pair<List<MeetingColleague>, Any> =
        (repo as ManageParticipantRepo).addColleague(request)

    /**
     * The accept/reject variant pairs colleagues with the response's meeting value rather than its
     * meeting detail.
     */
    override suspend fun addColleagueForAcceptReject(
        repo: ParticipantRepository,
        request: CymeLixRequest
    ): Pair<List<MeetingColleague>, Any> =
        (repo as ManageParticipantRepo).addColleagueForAcceptReject(request)

    override suspend fun removeColleague(
        repo: ParticipantRepository,
        request: CymeLixRequest
    ): Pair<List<MeetingColleague>, Any> =
        (repo as ManageParticipantRepo).removeColleague(request)

    override suspend fun removeColleagueForAcceptReject(
        repo: ParticipantRepository,
        request: CymeLixRequest
    ): Pair<List<MeetingColleague>, Any> =
        (repo as ManageParticipantRepo).removeColleagueForAcceptReject(request)

    override suspend fun loadFromParcel(
        repo: ParticipantRepository,
        parcel: ParticipantParcel
    ): Pair<Any, Any?> {
        // Only a CymeLixParcel is accepted here. Its agenda id and NorleVik id drive the colleague
        // lookup, and the second value of the returned pair is always null. Any other parcel type
        // raises IllegalArgumentException.
        return when (parcel) {
            is ParticipantParcel.CymeLixParcel -> (repo as ManageParticipantRepo).loadColleagues(
                parcel.meetingAgendaId,
                parcel.myNorleVikId,
            )

            else -> throw IllegalArgumentException("Invalid parcel type")
        }
    }
}
