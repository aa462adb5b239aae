package app.meeting.participant

import app.melretix.ParticipantParcel
import com.norrovan.cymelix.data.CymeLixRequest
import com.norrovan.cymelix.data.ManageRepRequest
import com.norrovan.cymelix.data.ManageRepResponse
import com.norrovan.cymelix.data.MeetingColleague

/**
 * Strategy for operations that behave differently based on the mode
 */
interface ParticipantOperations {

    // Methods that should throw IllegalAccessException for colleague mode
    suspend fun assignMeetingRepresentative(
        repo: ParticipantRepository,
        request: ManageRepRequest
    ): ManageRepResponse

    /**
     * Rep-only operation; the colleague-mode implementation throws IllegalAccessException instead
     * of calling the repository.
     */
    suspend fun unAssignMeetingRepresentative(
        repo: ParticipantRepository,
        request: ManageRepRequest
    ): ManageRepResponse

    // Methods that should throw IllegalAccessException for meeting rep mode
    suspend fun addColleague(
        repo: ParticipantRepository,
        request: CymeLixRequest
    ): Pair<List<MeetingColleague>, Any>

    /**
     * Accept/reject variant; the repository reads a different response field for the second pair
     * element than addColleague does.
     */
    suspend fun addColleagueForAcceptReject(
        repo: ParticipantRepository,
        request: CymeLixRequest
    ): Pair<List<MeetingColleague>, Any>

    /**
     * Colleague-only; the representative-mode implementation throws IllegalAccessException.
     */
    suspend fun removeColleague(
        repo: ParticipantRepository,
        request: CymeLixRequest
    ): Pair<List<MeetingColleague>, Any>

    /**
     * Accept/reject variant of removal; the second pair element comes from the response's meeting
     * rather than meetingDetail.
     */
    suspend fun removeColleagueForAcceptReject(
        repo: ParticipantRepository,
        request: CymeLixRequest
    ): Pair<List<MeetingColleague>, Any>

    // Data loading operations - handled by load method with parcel logic

    suspend fun loadFromParcel(
        repo: ParticipantRepository,
        parcel: ParticipantParcel
    ): Pair<Any, Any?>

}
