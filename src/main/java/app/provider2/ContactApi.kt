/*
 * Retrofit interface for the contact endpoints. Each method is a suspend function that performs
 * one HTTP request and returns the converted response body. Path placeholders are filled from
 * @Path arguments and query strings from @Query arguments, while createContact and findContacts
 * send their request object as the body.
 */
package app.provider2

import com.norrovan.contactlist.contactshare.allcontacts.AllContactsListRequest
import com.norrovan.contactlist.contactshare.allcontacts.AllContactsListResponse
import com.norrovan.contactlist.contactshare.common.AddContactRequest
import com.norrovan.contactlist.contactshare.common.AddContactResponse
import com.norrovan.contactlist.contactshare.recent.RecentContactListResponse
import com.norrovan.contactlist.data.ContactContext
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ContactApi {
    @POST("contact/create")
    suspend fun createContact(
        @Body request: AddContactRequest
    ): AddContactResponse

    @GET("contactContext/{eventParticipantId}")
    suspend fun getContactContexts(
        @Path("eventParticipantId") participantId: String,
        @Query("contactMode") contactMode: String,
        @Query("eventId") eventId: String
    ): List<ContactContext>

    /**
     * Declares no return value, so only success or failure matters; with Retrofit suspend
     * functions, a non-2xx response is thrown as an exception.
     */
    @POST("contact/{contactId}/contactParticipant/{eventParticipantId}/revoke")
    suspend fun revokeParticipant(
        @Path("contactId") contactId: String,
        @Path("eventParticipantId") participantId: String,
        @Query("uiVersion") version: Int
    )

    /**
     * The same participant ID fills the path, while contextId and contactMode are sent as query
     * parameters.
     */
    @GET("contact/contactParticipant/{eventParticipantId}/recent")
    suspend fun getRecentContacts(
        @Path("eventParticipantId") participantId: String,
        @Query("contextId") contextId: String,
        @Query("contactMode") contactMode: String
    ): RecentContactListResponse

    @POST("contact/findBySearchCriteria")
    suspend fun findContacts(
        @Body request: AllContactsListRequest
    ): AllContactsListResponse
}
