/*
 * Routes participant actions in representative mode. Assigning and unassigning meeting
 * representatives, and loading the list of reps, are forwarded to the repository. All four
 * colleague calls fail with IllegalAccessException. Forwarding casts the repository to
 * ManageParticipantRepo, so any other ParticipantRepository causes a ClassCastException.
 */
package app.meeting.participant

import app.melretix.ParticipantParcel
import com.norrovan.cymelix.data.CymeLixRequest
import com.norrovan.cymelix.data.ManageRepRequest
import com.norrovan.cymelix.data.ManageRepResponse
import com.norrovan.cymelix.data.MeetingColleague

/**
 * Representative mode: Can perform rep operations, throws exceptions for colleague operations
 */
internal object RepresentativeParticipantOps : ParticipantOperations {

    /**
     * Returns the API's ManageRepResponse without changing it.
     */
    override suspend fun assignMeetingRepresentative(
        repo: ParticipantRepository,
        request: ManageRepRequest
    ): ManageRepResponse =
        (repo as ManageParticipantRepo).assignMeetingRepresentative(request)

    override suspend fun unAssignMeetingRepresentative(
        repo: ParticipantRepository,
        request: ManageRepRequest
    ): ManageRepResponse =
        (repo as ManageParticipantRepo).unAssignMeetingRepresentative(request)

    /**
     * Colleague additions are refused before the repository is used, so no API request is made.
     */
    override suspend fun addColleague(
        repo: ParticipantRepository,
        request: CymeLixRequest
    ): Pair<List<MeetingColleague>, Any> {
        throw IllegalAccessException("Operation not allowed for this mode")
    }

    override suspend fun addColleagueForAcceptReject(
        repo: ParticipantRepository,
        request: CymeLixRequest
    ): Pair<List<MeetingColleague>, Any> {
        throw IllegalAccessException("Operation not allowed for this mode")
    }

    /**
     * Colleague removals are refused in the same way, including the accept/reject variant below.
     */
    override suspend fun removeColleague(
        repo: ParticipantRepository,
        request: CymeLixRequest
    ): Pair<List<MeetingColleague>, Any> {
        throw IllegalAccessException("Operation not allowed for this mode")
    }

    override suspend fun removeColleagueForAcceptReject(
        repo: ParticipantRepository,
        request: CymeLixRequest
    ): Pair<List<MeetingColleague>, Any> {
        throw IllegalAccessException("Operation not allowed for this mode")
    }

    override suspend fun loadFromParcel(
        repo: ParticipantRepository,
        parcel: ParticipantParcel
    ): Pair<Any, Any?> {
        // The when has no else branch, so the two parcel types listed cover every case. A
        // ManageMeetingRepParcel supplies the agenda id and org admin id for the rep lookup. A
        // CymeLixParcel, which colleague mode accepts, raises IllegalArgumentException here.
        return when (parcel) {
            is ParticipantParcel.ManageMeetingRepParcel -> (repo as ManageParticipantRepo).loadAllMeetingReps(
                parcel.meetingAgendaId,
                parcel.orgAdminNorleVikId,
            )

            is ParticipantParcel.CymeLixParcel -> throw IllegalArgumentException("Invalid parcel type")
        }
    }

}
