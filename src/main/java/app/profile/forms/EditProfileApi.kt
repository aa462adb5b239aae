/*
 * Declares the Retrofit endpoints that read and save profile data: product listings, participant
 * meeting and calvelor profiles, participant time sessions, registration profiles, and
 * organization profiles and availability. Every method is a suspend function, so it must be called
 * from a coroutine, and Retrofit builds each request from the annotations. GET calls pass ids as
 * query or path values, while POST calls send a converted request body. Several saves take an
 * untyped Map body, so the field names the server expects are built by callers and are not checked
 * here. Methods with no return type only report success by returning normally.
 */
package app.profile.forms

import com.norrovan.myinfo.data.MyInfoResponse
import com.norrovan.profile.edit.data.EditOrgProfileResponse
import com.norrovan.profile.edit.data.EditParticipantProfileResponse
import com.norrovan.profile.edit.data.OrgAvailabilityResponse
import com.norrovan.profile.edit.data.OrgUpdateTimeSlotRequest
import com.norrovan.profile.edit.data.ParticipantAvailabilityResponse
import com.norrovan.profile.edit.data.ParticipantUpdateTimeslotRequest
import com.norrovan.profile.edit.data.PostAvailabilityResponse
import com.norrovan.profile.edit.product.data.ProfileProductListResponse
import com.norrovan.profile.edit.calvelor.data.EditCalvelorProfileResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Without this, Kotlin would expose the Map<Any, Any> parameters to Java as wildcard types, which
 * Retrofit's converters may not accept.
 */
@JvmSuppressWildcards
interface EditProfileApi{
    /**
     * The organization id travels as a query parameter, not in the path.
     */
    @GET("myExperience/product/findListingAndSchemaByProgramOrganizationId")
    suspend fun findProductListing(
        @Query("programOrganizationId") programOrganizationId: String,
    ): ProfileProductListResponse

    /**
     * The Map is sent as the body as it stands, so callers must supply every key the server needs.
     */
    @POST("myExperience/product/create")
    suspend fun createProduct(
        @Body createProductRequest: Map<Any, Any>
    )

    @POST("myExperience/product/update")
    suspend fun updateProduct(
        @Body editProductRequest: Map<Any, Any>
    )

    /**
     * Both ids go in the query string of the DELETE request, and no body is sent.
     */
    @DELETE("product/delete")
    suspend fun deleteProduct(
        @Query("productId") productId: String,
        @Query("registrationParticipantId") registrationParticipantId: String
    )

    /**
     * Retrofit substitutes the argument for {norleVikId} in the URL and encodes it.
     */
    @GET("norleVik/{norleVikId}/profile/meeting")
    suspend fun getParticipantMeetingProfile(
        @Path("norleVikId") norleVikId: String
    ): EditParticipantProfileResponse

    @GET("norleVik/{norleVikId}/profile/calvelor")
    suspend fun getParticipantCalvelorProfile(
        @Path("norleVikId") norleVikId: String
    ): EditCalvelorProfileResponse

    /**
     * This returns the same type as getParticipantMeetingProfile, so the saved profile comes back
     * in the shape the read call uses.
     */
    @POST("norleVik/profile/meeting/initiateOrUpdate")
    suspend fun initiateParticipantMeetingProfile(
        @Body request: Map<Any, Any>
    ): EditParticipantProfileResponse

    @POST("norleVik/profile/calvelor/initiateOrUpdate")
    suspend fun initiateCalvelorProfile(
        @Body request: Map<Any, Any>
    ): EditCalvelorProfileResponse

    @GET("norleVik/fetchTimeSessions")
    suspend fun fetchTimeSessions(
        @Query("norleVikId") norleVikId: String
    ): ParticipantAvailabilityResponse

    /**
     * Unlike the Map-based saves, this one takes a typed request object.
     */
    @POST("norleVik/update/timeSlot")
    suspend fun updateParticipantTimeslot(
       @Body request: ParticipantUpdateTimeslotRequest
    ):PostAvailabilityResponse

    /**
     * Retrofit leaves a null id out of the URL entirely.
     */
    @GET("myExperience/registrationParticipant/findProfile")
    suspend fun findRegistrationProfile(
        @Query("id") id: String?,
        @Query("viewType") viewType:String,
        @Query("viewingForRole") viewingForRole:String,
    ): MyInfoResponse

    @POST("myExperience/registrationParticipant/updateProfile")
    suspend fun updateRegistrationProfile(
        @Body request:Map<Any, Any>,
    ): MyInfoResponse


//------ Organization endpoints------
    @POST("myExperience/programOrganization/update")
    suspend fun updateOrgProfile(
        @Body request: Map<Any, Any>
    ): EditOrgProfileResponse

    /**
     * Retrofit binds the argument through the annotation's name, programOrganizationId, and not
     * through the Kotlin parameter name.
     */
    @GET("myExperience/programOrganization/{programOrganizationId}/profile/meeting")
    suspend fun getOrgMeetingProfile(
        @Path("programOrganizationId") orgParticipant: String
    ): EditOrgProfileResponse

    @GET("programOrganization/fetchMeetingRepAvailability")
    suspend fun fetchOrgAvailability(
        @Query("programOrganizationId") programOrganizationId: String,
    ): OrgAvailabilityResponse

    /**
     * The call has no return type, so callers only learn whether it succeeded.
     */
    @POST("programOrganization/meetingRepAvailability/createOrUpdate")
    suspend fun updateOrgMeetingAvailability(
        @Body request: OrgUpdateTimeSlotRequest
    )

}
