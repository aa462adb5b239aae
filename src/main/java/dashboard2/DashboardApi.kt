package dashboard2

import com.norrovan.dashboard.data.DashboardApiResponse
import com.norrovan.dashboard.data.DashboardTimelineResponse
import com.norrovan.dashboard.data.ReimbursementOptInOutRequest
import com.norrovan.dashboard.data.SponsorAdResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Network requests to retrieve dashboard specific data
 */
interface DashboardApi {

  /**
   * Retrieve the current dashboard state for the given registration participant
   */
  @GET("registrationParticipant/findForDashboard/{regParticipantId}")
  suspend fun getDashboard(@Path("regParticipantId") regParticipantId: String): DashboardApiResponse

	/**
	 * Ask for resending the confirmation number
	 */
	@GET("registrationParticipant/resendConfirmationNumber")
	suspend fun resendConfirmationNumber(@Query("registrationParticipantId") registrationParticipantId: String)

	/**
	 * Retrieves timeline data for a given event participant and program
	 */
	@GET("participant/getTimeline")
	suspend fun getTimeline(
		@Query("eventParticipantId") userEventParticipantId: String,
		@Query("programId") programId: String,
	): DashboardTimelineResponse

  /**
   * Retrieve the sponsor ads for a given registration
   */
  @GET("public/digitalSpaces/findBySubInventoryTypeForRegistration")
  suspend fun findSponsorAds(
    @Query("registrationId") registrationId: String,
    @Query("inventorySubType") inventorySubType: String,
    @Query("contextType") contextType: String,
    @Query("contextId") contextId: String,
  ): List<SponsorAdResponse>

	/**
	 * Update the optOutReimbursement field
	 */
	@POST("norleVik/update/optOutReimbursement")
	suspend fun optOutReimbursement(@Body request: ReimbursementOptInOutRequest)

	/**
	 * Cancels a pending ticket transfer for the given registration participant; the response body
	 * is ignored.
	 */
	@POST("ticket/transfer/cancel/{regParticipantId}")
	suspend fun cancelTicketTransfer(
		@Path("regParticipantId") regParticipantId: String,
	)


}
