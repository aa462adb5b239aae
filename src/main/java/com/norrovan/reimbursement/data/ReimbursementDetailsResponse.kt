/*
 * Models one reimbursement record decoded from JSON: its form elements, the context entity it
 * belongs to, status, amounts and receipts. The qualifier annotations on reimbursementStatus and
 * reimbursementOption steer which adapters decode them. reimbursementOption is the only parameter
 * with a default (null).
 */
package com.norrovan.reimbursement.data

import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstant
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.squareup.moshi.JsonClass
import app.form.FormElement2
import app.form.FormElementsProvider
import app.ui.listeners.AgendaTypeAdapter
import app.ui.listeners.SpeakerRole
import app.event.model.AgendaSource
import app.event.model.Keep2
import reimbursement.ReimbursementStatus

@Keep2
@JsonClass(generateAdapter = true)
data class ReimbursementDetailsResponse(
    val id: String,
    val reimbursementDetails: List<FormElement2<*>>,
    override val uiVersion: Int,
    val reimbursementDetailSubmitted: Boolean,

    val contextEntityType: AgendaSource,
    val contextEntityId: String,
    val contextUiVersion: Int,
    val registrationId: String,
    @I18PlatformConstantEnum(paths = ["reimbursementStatus"])
    val reimbursementStatus: AgendaTypeAdapter<ReimbursementStatus>,
    val note: String?,
    val totalAmount: TotalAmount,
    val approvedAmount: TotalAmount?,
    val receipts: List<Receipt>,
    @I18PlatformConstant(path = "reimbursementOption") val reimbursementOption: SpeakerRole? = null,
    val maxReimbursementReceiptLimit: Int?
) : FormElementsProvider {
    /**
     * True only for APPROVED, REJECTED and PROCESSED. Any other value of the wrapped status gives
     * false.
     */
    fun isStatusFinal() = with(reimbursementStatus.value) {
        this == ReimbursementStatus.APPROVED || this == ReimbursementStatus.REJECTED || this == ReimbursementStatus.PROCESSED
    }
    /**
     * Getter reads reimbursementDetails on each access, so form consumers get the list the JSON
     * held.
     */
    override val elements: List<FormElement2<*>> get() = reimbursementDetails
}
