/*
 * Lists the copy keys for the reimbursement screens. Each constant's string implements CopyKey's
 * key and is what ReimbursementDetailsMapper hands to formatCopy when it builds titles and notes.
 */
package reimbursement.ui

import com.squareup.moshi.JsonClass
import staticdata.CopyKey

/**
 * All copy keys used on this module
 */
@JsonClass(generateAdapter = false)
enum class ReimbursementCopyKey(override val key: String): CopyKey {
    /**
     * TOTAL_AMOUNT, RECEIPTS, APPROVED_AMOUNT and ADD supply the titles of the mapper's amount
     * summary item.
     */
    TOTAL_AMOUNT("reimbursement.total.amount"),
    RECEIPTS("reimbursement.receipts"),
    APPROVED_AMOUNT("approved.amount"),
    AMOUNT("reimbursement.receipt.amount"),
    SUBMIT_FOR_APPROVAL("reimbursement.submit.for.approval"),
    MY_REIMBURSEMENT_TITLE("my.reimbursement.title"),
    REIMBURSEMENT_PAYMENT_DETAILS("reimbursement.payment.details"),
    REIMBURSEMENT_PAYMENT_DETAILS_TITLE("reimbursement.payment.details.title"),
    REIMBURSEMENT_ADD_RECEIPT_TITLE("reimbursement.add.receipt.title"),
    REIMBURSEMENT_EDIT_RECEIPT_TITLE("reimbursement.edit.receipt.title"),
    RECEIPT_UPLOAD_FILE("receipt.upload.file"),
    DESCRIPTION_OF_EXPENSE("receipt.description"),
    DATE_OF_RECEIPT("receipt.date"),
    AMOUNT_OF_RECEIPT("receipt.amount"),
    RECEIPT_DELETED("reimbursement.receipt.deleted"),
    REIMBURSEMENT_SUBMITTED("reimbursement.submitted"),
    ADD("add"),
    REIMBURSEMENT("reimbursement"),
    RECEIPT_DELETE_CONFIRMATION("receipt.delete.confirmation"),
    /**
     * This key and the next become the status description, one for pending approval and one for
     * approved.
     */
    REIMBURSEMENT_PENDING_APPROVAL_NOTE("reimbursement.pending.approval.note"),
    REIMBURSEMENT_APPROVED_NOTE("reimbursement.approved.note"),
    REIMBURSEMENT_RECEIPT_NOT_EXIST("reimbursement.receipt.not.exist"),
    SELECTED_MODE("selected.mode"),
    /**
     * The mapper formats this key with the maximum receipt count as an argument.
     */
    REIMBURSEMENT_MAX_RECEIPT_UPLOAD("reimbursement.max.receipt.upload")
}
