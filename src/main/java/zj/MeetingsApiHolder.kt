/*
 * Declares four suspend calls on schedule data, so each must be called from a coroutine.
 * Cancelling participation and reminding a colleague return nothing, while marking a no-show and
 * requesting a follow-up each return a ScheduleProgramAgenda.
 */
package zj

import com.norrovan.meetings.data.request.CancelParticipationRequest
import com.norrovan.meetings.data.request.FollowUpRequest
import com.norrovan.meetings.data.request.MarkNoShowRequest
import com.norrovan.meetings.data.request.RemindColleagueRequest
import com.norrovan.meetings.data.response.ScheduleProgramAgenda

/**
 * The repository of the schedule screens (ScheduleRepo), over the platform's schedule API.
 */
interface MeetingsApiHolder {
    suspend fun cancelParticipation(request: CancelParticipationRequest)
    suspend fun markNoShow(request: MarkNoShowRequest): ScheduleProgramAgenda
    suspend fun remindColleague(remindColleagueRequest: RemindColleagueRequest)
    suspend fun requestFollowUp(request: FollowUpRequest): ScheduleProgramAgenda
}
