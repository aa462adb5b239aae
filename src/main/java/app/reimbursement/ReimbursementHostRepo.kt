/*
 * Implements the reimbursement repository by forwarding calls to a ReimbursementService taken from
 * a suspend provider, and by building the receipt upload form. buildReceiptFormDetails creates
 * four form elements whose ids come from ReceiptFormKeys. buildUploadRequest later finds the
 * filled nodes by those same ids, so both sides must use that one key object. Submitting or
 * editing a receipt sends a request and then returns a fresh empty form. The currency of the
 * amount is read from the session's registration data.
 */
package app.reimbursement

import java.util.UUID
import com.norrovan.formbuilder.DynamicFormRequestNode
import com.norrovan.profile.edit.data.FieldType
import com.norrovan.reimbursement.data.Amount
import com.norrovan.reimbursement.data.ReimbursementDetailsResponse
import com.norrovan.reimbursement.data.SubmitReimbursementRequest
import com.norrovan.reimbursement.data.UploadReceiptFormDetails
import com.norrovan.reimbursement.data.UploadReceiptRequest

import app.event.model.AgendaSource
import app.form.DateElementData
import app.form.DoubleElementData
import app.form.FormElement2
import app.form.FormElementData
import app.form.ReceiptData
import app.form.ReceiptElementData
import app.form.TextBoxElementData
import app.session2.SessionManager
import app.reimbursement.parcel.ReimbursementParcel
import injection.SuspendProvider
import reimbursement.ui.ReimbursementCopyKey
import staticdata.UiCopiesFormatter

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject

class ReimbursementHostRepo @Inject constructor(
    private val apiService: SuspendProvider<ReimbursementService>,
    private val uiCopiesProvider: UiCopiesFormatter,
    private val appDataStore: SessionManager,

) : ReimbursementRepo {

    /**
     * Hands the id to the service and returns the updated details the server sends back.
     */
    override suspend fun deleteReceipt(receiptId: String): ReimbursementDetailsResponse {
        return apiService.get().deleteReceipt(reimbursementReceiptId = receiptId)
    }

    /**
     * Passes true so the request carries the existing reimbursementReceiptId. The service result
     * is dropped, and the caller gets a blank form with uiVersion 0.
     */
    override suspend fun editReceipt(formDetails: Map<Any, Any>): UploadReceiptFormDetails {
        apiService.get().editReceipt(buildUploadRequest(formDetails, true))
        return buildReceiptFormDetails(null)
    }

    /**
     * With a null parcel, or one without a receipt, every answer is null, the receipt element has
     * no file and uiVersion falls back to 0. Each call copies its elements from a new base
     * carrying a fresh random UUID, then overrides id and label per element.
     */
    override fun buildReceiptFormDetails(originalFormDetails: ReimbursementParcel?): UploadReceiptFormDetails {
        // Used only to format the current local time as the date element's maxDate, so dates later
        // than now cannot be picked.
        val dateTimeFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        // Arguments by position: form id, label, flags, locale and field type
        val baseFormElementData = FormElementData(
            UUID.randomUUID().toString(),
            null,
            null,
            null,
            true,
            true,
            true,
            null, null, null, null, null, null, null, null, null, null, null,
            Locale.US.toLanguageTag(),
            false,
            false,
            null,
            false,
            null,
            null,
            FieldType.RECEIPT
        )
        // run maps the saved receipt's asset id, file path and file type into ReceiptData;
        // receiptData stays null when there is no saved receipt.
        val receiptElement = FormElement2.ReceiptElement(
            receiptDataElementData = ReceiptElementData(
                receiptData = originalFormDetails?.reimbursementReceipt?.run {
                    ReceiptData(
                        resourceAssetId = resourceAssetId,
                        resourceAssetPath = filePath,
                        resourceAssetType = fileType
                    )
                }
            ),
            defaultFormElementData = baseFormElementData.copy(
                id = ReceiptFormKeys.receiptFileKey,
                label = uiCopiesProvider.formatCopy(
                    copyKey = ReimbursementCopyKey.RECEIPT_UPLOAD_FILE
                )
            ),
            uiCopiesProvider = uiCopiesProvider
        )
        // The description must be 3 to 255 characters long, and a counter is shown.
        val descriptionElement = FormElement2.MultilineTextElement(
            textData = TextBoxElementData(
                minLength = 3L,
                maxLength = 255L,
                showCounter = true, placeholderLabel = null,
                answer = originalFormDetails?.reimbursementReceipt?.description
            ),
            defaultFormElementData = baseFormElementData.copy(
                id = ReceiptFormKeys.descriptionKey,
                label = uiCopiesProvider.formatCopy(ReimbursementCopyKey.DESCRIPTION_OF_EXPENSE)
            ),
            uiCopiesProvider = uiCopiesProvider
        )
        // Saved dates are only taken over when the receipt has a description
        val dateElement = FormElement2.DateElement(
            dateElementData = DateElementData(
                forUi = originalFormDetails?.reimbursementReceipt?.description?.let {
                    // A receipt with a date but a null description yields null for both date
                    // values.
                    originalFormDetails?.reimbursementReceipt?.dateForUi
                },
                forResponse = originalFormDetails?.reimbursementReceipt?.description?.let {
                    originalFormDetails?.reimbursementReceipt?.dateForResponse
                },
                placeholderLabel = null, maxDate = dateTimeFormat.format(LocalDateTime.now())
            ),
            defaultFormElementData = baseFormElementData.copy(
                id = ReceiptFormKeys.dateKey,
                label = uiCopiesProvider.formatCopy(ReimbursementCopyKey.DATE_OF_RECEIPT)
            ),
            uiCopiesProvider = uiCopiesProvider
        )
        // The amount has no lower bound and is capped at 1_000_000_000.0; the saved amount is
        // prefilled when present.
        val amountElement = FormElement2.MoneyElement(
            doubleElementData = DoubleElementData(
                answer = originalFormDetails?.reimbursementReceipt?.amount?.amount,
                minLength = null, maxLength = 1_000_000_000.0,
                requiresFormatting = false
            ),
            defaultFormElementData = baseFormElementData.copy(
                id = ReceiptFormKeys.amountKey,
                label = uiCopiesProvider.formatCopy(ReimbursementCopyKey.AMOUNT_OF_RECEIPT),
            ),
            uiCopiesProvider = uiCopiesProvider
        )
        // List order sets display order: file, description, amount, then date, even though the
        // date element is built before the amount element.
        return UploadReceiptFormDetails(
            uiVersion = originalFormDetails?.reimbursementReceipt?.position ?: 0,
            uploadReceiptDetails = listOf(
                receiptElement,
                descriptionElement,
                amountElement,
                dateElement,
            )
        )
    }

    /**
     * Finds the reimbursement for this registration, or creates one, with the registration treated
     * as a program participant context.
     */
    override suspend fun getReimbursementFormDetails(registrationId: String): ReimbursementDetailsResponse {
        return apiService.get().findOrCreateReimbursement(
            contextEntityId = registrationId,
            contextEntityType = AgendaSource.PROGRAM_PARTICIPANT
        )
    }

    fun buildUploadRequest(formDetails: Map<Any, Any?>, includeReimbursementReceiptId: Boolean): UploadReceiptRequest {
        val filledFormNodes = (formDetails["profile"] as List<DynamicFormRequestNode>).associateBy {
            it.id
        }
        return UploadReceiptRequest(
            resourceAssetId = (filledFormNodes[ReceiptFormKeys.receiptFileKey])?.value.toString(),
            amount = Amount(
                value = filledFormNodes[ReceiptFormKeys.amountKey]?.value.toString()
                    .toDouble(),
                currencyCode = appDataStore.getRegData()?.currencyCode
            ),
            description = (filledFormNodes[ReceiptFormKeys.descriptionKey])?.value.toString(),
            date = (filledFormNodes[ReceiptFormKeys.dateKey])?.value.toString(),
            participantReimbursementId = formDetails["participantReimbursementId"].toString(),
            reimbursementReceiptId = if (includeReimbursementReceiptId) {
                // Only the edit path asks for this; a missing key is sent as the text "null".
                formDetails["reimbursementReceiptId"].toString()
            } else {
                null
            },
            registrationId = formDetails["registrationId"].toString(),
            uiVersion = formDetails["uiVersion"].toString().toInt(),
        )
    }

    /**
     * The map is sent unchanged; no key is checked here.
     */
    override suspend fun submitPaymentDetails(jsonMap: Map<Any,Any>): ReimbursementDetailsResponse {
        return apiService.get().updateReimbursementDetail(jsonMap)
    }

    /**
     * Passes false, so no receipt id is sent and a new receipt is uploaded. A blank form is then
     * returned for the next entry.
     */
    override suspend fun submitReceiptFormDetails(formDetails: Map<Any, Any?>): UploadReceiptFormDetails {
        apiService.get().uploadReceipt(buildUploadRequest(formDetails, false))
        return buildReceiptFormDetails(null)
    }

    /**
     * Forwards the request unchanged and returns the server's updated details.
     */
    override suspend fun submitReimbursement(submitReimbursementRequest: SubmitReimbursementRequest): ReimbursementDetailsResponse {
        return apiService.get().submitReimbursement(submitReimbursementRequest)
    }

    /**
     * Each key is a random UUID made once per process when the object is first used. It stays the
     * same for the rest of the run, so form elements and filled nodes match. It differs between
     * runs, so saved ids from another run will not match.
     */
    object ReceiptFormKeys {
        val receiptFileKey: String = UUID.randomUUID().toString()
        val descriptionKey: String = UUID.randomUUID().toString()
        val amountKey: String = UUID.randomUUID().toString()
        val dateKey: String = UUID.randomUUID().toString()
    }

}
