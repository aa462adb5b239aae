/*
 * Fetches dashboard data through a DashboardApi that is obtained from a suspend provider on each
 * call, and reads the session token and registration IDs from SessionManager. dashboardResponse
 * also writes the returned participant back into SessionManager, so later reads of
 * getRegParticipant see the fresh value. The other methods pass their arguments straight to the
 * API, and any exception the API throws reaches the caller.
 */
package dashboard2

import app.event.model.AgendaSource
import app.session2.SessionManager
import com.norrovan.dashboard.data.DashboardApiResponse
import com.norrovan.dashboard.data.DashboardTimelineResponse
import com.norrovan.dashboard.data.ReimbursementOptInOutRequest
import com.norrovan.dashboard.data.SponsorAdResponse
import injection.SuspendProvider

class DashboardRepo(
    private val appDataStore: SessionManager,
    private val dashboardApiService: SuspendProvider<DashboardApi>
) {

    suspend fun dashboardResponse(): DashboardApiResponse {
        val api = dashboardApiService.get()
        // Throws IllegalArgumentException before any request is made when no session token or
        // registration participant is stored.
        requireNotNull(appDataStore.getSessionToken())
        // The stored participant ID is used first and the registration data ID second; if both are
        // missing, IllegalArgumentException is thrown.
        val regParticipantId = requireNotNull(appDataStore.getRegParticipant()?.id ?: appDataStore.getRegData()?.id)
        val res = api.getDashboard(regParticipantId)
        // This is reached only after a successful request, so a failed call leaves the previously
        // stored participant in place.
        appDataStore.setRegParticipant(res.participant)

        return res
    }

    suspend fun timelineResponse(eventId:String, eventTypeName:String): DashboardTimelineResponse{
        val api = dashboardApiService.get()
        return api.getTimeline(eventId,eventTypeName)
    }

    suspend fun fetchSponsorAd(): SponsorAdResponse? {
        // Unlike dashboardResponse, this uses only the registration data ID, which also serves as
        // the context ID below.
        val regId = requireNotNull(appDataStore.getRegData()?.id)

        return dashboardApiService.get().findSponsorAds(
            registrationId = regId,
            inventorySubType = "MOBILE_DASHBOARD",
            contextType = AgendaSource.REGISTRATION.name,
            contextId = regId
        ).firstOrNull()
    }

    suspend fun reimbursementOptInOut(request: ReimbursementOptInOutRequest){
        val api = dashboardApiService.get()
        api.optOutReimbursement(request)
    }

    suspend fun resendTicket(regId:String){
        val api = dashboardApiService.get()
        api.resendConfirmationNumber(regId)
    }

    suspend fun cancelTicketTransfer(regId:String){
        val api = dashboardApiService.get()
        api.cancelTicketTransfer(regId)
    }
}
