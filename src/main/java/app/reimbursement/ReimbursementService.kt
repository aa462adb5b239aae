/*
 * Declares Retrofit suspend endpoints for a participant's reimbursement: find or create one for a
 * context entity, upload, edit or delete receipts, update details, and submit. Every call returns
 * the full reimbursement details, so callers can refresh their state from any response.
 */
package app.reimbursement

import app.event.model.AgendaSource
import com.norrovan.reimbursement.data.ReimbursementDetailsResponse
import com.norrovan.reimbursement.data.SubmitReimbursementRequest
import com.norrovan.reimbursement.data.UploadReceiptRequest
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Stops Kotlin from adding Java wildcards to generic parameter types such as the Map body, so
 * Retrofit sees the declared types.
 */
@JvmSuppressWildcards
interface ReimbursementService {
    @GET(value = "participant/reimbursement/findOrCreateByContextEntityIdAndContextEntityType")
    suspend fun findOrCreateReimbursement(
        @Query("contextEntityId") contextEntityId: String,
        @Query("contextEntityType") contextEntityType: AgendaSource
    ): ReimbursementDetailsResponse

    @POST(value = "participant/receipt/upload")
    suspend fun uploadReceipt(@Body uploadReceiptRequest: UploadReceiptRequest): ReimbursementDetailsResponse

    @POST(value = "participant/receipt/edit")
    suspend fun editReceipt(@Body uploadReceiptRequest: UploadReceiptRequest): ReimbursementDetailsResponse

    /**
     * The receipt id goes in the query string, since this DELETE request sends no body.
     */
    @DELETE(value = "participant/receipt/delete")
    suspend fun deleteReceipt(@Query("reimbursementReceiptId") reimbursementReceiptId: String): ReimbursementDetailsResponse

    @POST(value = "participant/reimbursementDetail/update")
    suspend fun updateReimbursementDetail(@Body anyMap: Map<Any, Any>): ReimbursementDetailsResponse

    @POST(value = "participant/reimbursement/submit")
    suspend fun submitReimbursement(@Body submitReimbursementRequest: SubmitReimbursementRequest): ReimbursementDetailsResponse
}
