/*
 * Loads schedule details from the repository, choosing the call by parcel kind: participant
 * parcels query by participant id and agenda id, org-admin parcels by agenda id and organization
 * id.
 */
package app.schedule

import com.norrovan.meetings.data.response.ScheduleDetailsResponse
import app.followup.ScheduleDetailsParcel
import zj.ScheduleRepo

class ResponseFetchCoroutine(
    private val request: ScheduleDetailsParcel,
    private val viewModel: ScheduleDetailsViewModel
) {
    suspend fun run(): ScheduleDetailsResponse {

        // The when has no else branch, and meetingsApi is cast to ScheduleRepo, so any other
        // implementation throws ClassCastException.
        return when (request) {
            is ScheduleDetailsParcel.ParticipantScheduleDetailsParcel -> {

                (viewModel.meetingsApi as ScheduleRepo)
                    .getScheduleDetailsResponse(
                        participantId = request.eventParticipantId,
                        agendaId = request.agendaId
                    )
            }

            is ScheduleDetailsParcel.OrgAdminScheduleDetailsParcel -> {

                (viewModel.meetingsApi as ScheduleRepo)
                    .getScheduleDetailsResponseForOrgAdmin(
                        agendaId = request.agendaId,
                        organizationId = request.programOrganizationId
                    )
            }
        }
    }
}
