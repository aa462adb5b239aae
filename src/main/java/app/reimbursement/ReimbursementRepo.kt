/*
 * Declares the reimbursement operations of one registration: loading the form details, building a
 * receipt form from a parcel, adding, editing and deleting receipts, sending payment details and
 * submitting. Only the receipt form builder does not suspend. The receipt and payment calls take
 * their fields as maps, not typed requests.
 */
package app.reimbursement

import app.reimbursement.parcel.ReimbursementParcel
import com.norrovan.reimbursement.data.ReimbursementDetailsResponse
import com.norrovan.reimbursement.data.SubmitReimbursementRequest
import com.norrovan.reimbursement.data.UploadReceiptFormDetails

/**
 * The reimbursement of a registration: its receipts, payment details and submission.
 */
interface ReimbursementRepo {
    suspend fun getReimbursementFormDetails(registrationId: String): ReimbursementDetailsResponse

    fun buildReceiptFormDetails(originalFormDetails: ReimbursementParcel?): UploadReceiptFormDetails

    suspend fun submitReceiptFormDetails(formDetails: Map<Any, Any?>): UploadReceiptFormDetails

    suspend fun editReceipt(formDetails: Map<Any, Any>): UploadReceiptFormDetails

    suspend fun deleteReceipt(receiptId: String): ReimbursementDetailsResponse

    suspend fun submitPaymentDetails(jsonMap: Map<Any, Any>): ReimbursementDetailsResponse

    suspend fun submitReimbursement(submitReimbursementRequest: SubmitReimbursementRequest): ReimbursementDetailsResponse
}
