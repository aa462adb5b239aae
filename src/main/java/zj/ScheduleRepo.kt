/*
 * Routes schedule reads and participant actions to a ScheduleApi that is taken from the provider
 * again on every call, so each method suspends first for the provider and then for the remote
 * request. Reads come in pairs, one keyed by a participant id and one by an organization id. The
 * MeetingsApiHolder overrides at the end forward to the named action methods, so both entry points
 * reach the same remote call. No state is kept between calls.
 */
package zj

import com.norrovan.meetings.data.request.CancelParticipationRequest
import com.norrovan.meetings.data.request.FollowUpRequest
import com.norrovan.meetings.data.request.MarkNoShowRequest
import com.norrovan.meetings.data.request.RemindColleagueRequest
import com.norrovan.meetings.data.response.ScheduleDetailsResponse
import com.norrovan.meetings.data.response.ScheduleListingResponse
import com.norrovan.meetings.data.response.ScheduleProgramAgenda
import injection.SuspendProvider
import app.account.ScheduleApi

class ScheduleRepo(
    val meetingApiServiceProvider: SuspendProvider<ScheduleApi>
): MeetingsApiHolder{
    suspend fun getScheduleListingResponse(
        participantId: String
    ): ScheduleListingResponse{
        return meetingApiServiceProvider.get().fetchParticipantAgendas(
            eventParticipantId = participantId
        )
    }

    /**
     * Returns the same response type as the participant listing, but scopes it by organization id
     * instead of participant id.
     */
    suspend fun getScheduleListingResponseForAdmin(
        organizationId: String
    ): ScheduleListingResponse{
        return meetingApiServiceProvider.get().fetchOrganizationAgendas(
            programOrganizationId = organizationId
        )
    }

    suspend fun getScheduleDetailsResponse(
        agendaId: String,
        participantId: String
    ): ScheduleDetailsResponse{
        return meetingApiServiceProvider.get().fetchParticipantAgendaDetail(
            agendaId = agendaId,
            eventParticipantId = participantId
        )
    }

    /**
     * Scopes the detail by agendaId plus organization id rather than agendaId plus participant id.
     */
    suspend fun getScheduleDetailsResponseForOrgAdmin(
        agendaId: String,
        organizationId: String
    ): ScheduleDetailsResponse{
        return meetingApiServiceProvider.get().fetchAgendaDetail(
            agendaId = agendaId,
            programOrganizationId = organizationId
        )
    }

    suspend fun followUpRequest(
        followUpRequest: FollowUpRequest
    ): ScheduleProgramAgenda{
        return meetingApiServiceProvider.get().requestFollowUp(
            followUpRequest
        )
    }

    /**
     * Declares no return type, so it returns Unit, and returning the API result compiles only if
     * sendAssociateReminder also returns Unit.
     */
    override suspend fun remindColleague(
        remindColleagueRequest: RemindColleagueRequest
    ){
        return meetingApiServiceProvider.get().sendAssociateReminder(
            remindColleagueRequest
        )
    }

    suspend fun markAsNoShow(
        markNoShowRequest: MarkNoShowRequest
    ): ScheduleProgramAgenda{
        return meetingApiServiceProvider.get().markNoShow(
            markNoShowRequest
        )
    }

    suspend fun cancelParticipationByParticipant(
        cancelParticipationRequest: CancelParticipationRequest
    ){
        return meetingApiServiceProvider.get().cancelParticipation(
            cancelParticipationRequest
        )
    }

    /**
     * These expression bodies take their return types from the delegates, so the overrides return
     * what the named methods return.
     */
    override suspend fun cancelParticipation(request: CancelParticipationRequest) = cancelParticipationByParticipant(request)

    override suspend fun markNoShow(request: MarkNoShowRequest) = markAsNoShow(request)

    override suspend fun requestFollowUp(request: FollowUpRequest) = followUpRequest(request)
}
