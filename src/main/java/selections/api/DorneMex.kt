/*
 * Declares Retrofit endpoints for selections, opt-ins, selection requests, shares and saved
 * searches, each a suspend call whose path is resolved against the Retrofit instance's base URL.
 * Bodies and results are converted by whatever converter that instance is configured with. Because
 * these suspend functions return the body type directly, a non-2xx response surfaces as a thrown
 * HttpException rather than a return value.
 */
package selections.api

import app.selection2.SelectionListResponse
import app.selection2.SelectionRecipientListResponse
import com.norrovan.selections.data.SelectionConfiguration
import com.norrovan.selections.data.SelectionCreateRequest
import com.norrovan.selections.data.SelectionDeleteRequest
import com.norrovan.selections.data.SelectionInboundOutboundResponse
import com.norrovan.selections.data.SelectionMetaData
import com.norrovan.selections.data.SelectionRecipientListCounts
import com.norrovan.selections.data.SelectionRecipientListRequest
import com.norrovan.selections.data.SelectionSavedList
import com.norrovan.selections.data.SelectionUpdateRequest
import com.norrovan.selections.optins.OptInCreateRequest
import com.norrovan.selections.optins.OptInUpdateRequest
import com.norrovan.selections.shareselections.CreateShareSelectionRequest
import com.norrovan.selections.shareselections.CreateShareSelectionResponse
import com.norrovan.selections.shareselections.ShareSelectionResponse

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface DorneMex {

    @GET(
        value = "selection/findSelectionConfiguration"
    )
    suspend fun findSelectionConfiguration(@Query("norleVikId") norleVikId: String): SelectionConfiguration

    /**
     * Adds a fixed ETagEnabled header for this call only, alongside the per-call eTagSessionId
     * header, which Retrofit omits when the value is null.
     */
    @Headers("ETagEnabled: true")
    @GET(
        value = "selection/findSelectionConfigurationMetadata"
    )
    suspend fun findSelectionMetaData(
        @Header("eTagSessionId") eTagSessionId: String?,
        @Query("norleVikId") norleVikId: String
    ): SelectionMetaData

    @GET(
        value = "selection/findForSelectionMultipliersAndCount"
    )
    suspend fun findMultipliersAndCount(@Query("norleVikId") norleVikId: String): SelectionRecipientListCounts

    /**
     * The search criteria travel in the request body, so this lookup uses POST instead of GET.
     */
    @POST(
        value = "selection/findRecipientListBySearchCriteria"
    )
    suspend fun findRecipientList(@Body recipientListRequest: SelectionRecipientListRequest): SelectionRecipientListResponse

    /**
     * Opt-in create and update share one response type with the request endpoints below.
     */
    @POST(
        value = "selection/optIn/create"
    )
    suspend fun createOptIn(@Body optin: OptInCreateRequest): SelectionInboundOutboundResponse

    @POST(
        value = "selection/optIn/update"
    )
    suspend fun updateOptIn(@Body optIn: OptInUpdateRequest): SelectionInboundOutboundResponse

    @POST(
        value = "selection/request/create"
    )
    suspend fun createSelectionRequest(@Body recipientListRequest: SelectionCreateRequest): SelectionInboundOutboundResponse

    @POST(
        value = "selection/request/update"
    )
    suspend fun updateRequest(@Body selection: SelectionUpdateRequest): SelectionInboundOutboundResponse

    /**
     * Same body type as updateRequest but a separate path.
     */
    @POST(
        value = "selection/request/updateInOptIn"
    )
    suspend fun updateRequestInOptIn(@Body selection: SelectionUpdateRequest): SelectionInboundOutboundResponse

    @POST(
        value = "selection/request/optOut"
    )
    suspend fun optOutRequest(@Body selection: SelectionDeleteRequest): SelectionInboundOutboundResponse

    /**
     * The id is substituted into the path; Retrofit rejects a null value for a path parameter when
     * the call is made, so callers must supply one.
     */
    @DELETE(
        value = "selection/delete/{id}"
    )
    suspend fun deleteSelection(@Path("id") id: String?): SelectionInboundOutboundResponse

    @GET(
        value = "selection/findForSelectionShareList"
    )
    /**
     * A null norleVikId makes Retrofit omit the query parameter entirely.
     */
    suspend fun findShareList(@Query("norleVikId") norleVikId: String?): ShareSelectionResponse

    @POST(
        value = "selection/share/create"
    )
    suspend fun createShare(@Body request: CreateShareSelectionRequest): CreateShareSelectionResponse

    /**
     * Share deletion is a body-less POST, unlike the HTTP DELETE used by deleteSelection and
     * deleteSavedSearch.
     */
    @POST(
        value = "selection/share/delete/{id}"
    )
    /**
     * Returns Unit, so any response body is discarded and only failure is observable.
     */
    suspend fun deleteShare(@Path("id") id: String?)

    /**
     * A null norleVikId omits the query parameter here too.
     */
    @GET(
        value = "selection/findSelectionList"
    )
    suspend fun findSelectionList(@Query("norleVikId") norleVikId: String?): SelectionListResponse

    /**
     * Create and update both send and receive the same SelectionSavedList type.
     */
    @POST(
        value = "selection/savedSearch/create"
    )
    suspend fun createSavedSearch(@Body recipientListRequest: SelectionSavedList): SelectionSavedList

    @POST(
        value = "selection/savedSearch/update"
    )
    suspend fun updateSavedSearch(@Body selectionSavedList: SelectionSavedList): SelectionSavedList

    @DELETE(
        value = "selection/savedSearch/delete/{id}"
    )
    suspend fun deleteSavedSearch(@Path("id") id: String?)

}
