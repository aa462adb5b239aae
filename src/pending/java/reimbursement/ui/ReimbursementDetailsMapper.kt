package reimbursement.ui

import app.form.DateTimeUtils
import app.reimbursement.ReimbursementStatusType
import app.session2.SessionManager
import com.norrovan.reimbursement.data.ReimbursementDetailsResponse
import formatting.NameFormatter
import reimbursement.DisplayItem
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import java.util.Currency
import java.util.UUID

object ReimbursementDetailsMapper {

    private val statusItemId = UUID.randomUUID().toString()
    private val paymentItemId = UUID.randomUUID().toString()
    private val receiptsItemId = UUID.randomUUID().toString()

    fun buildDetailItems(
        appDataStore: SessionManager,
        uiCopiesProvider: UiCopiesFormatter,
        data: ReimbursementDetailsResponse
    ): ArrayList<DisplayItem> {
        val (totalAmountValue: Double, totalAmountCurrencyCode: String?) = data.totalAmount
        val currencyCode =
            totalAmountCurrencyCode ?: appDataStore.regData?.currencyCode ?: ""
        val currencySymbol = Currency.getInstance(currencyCode).symbol
        val items = arrayListOf<DisplayItem>()

        // Status Item
        when (data.reimbursementStatus.status) {
            ReimbursementStatusType.PENDING_APPROVAL,
            ReimbursementStatusType.APPROVED,
            ReimbursementStatusType.REJECTED,
            ReimbursementStatusType.PROCESSED
                -> {
                val reimbursementStatus = data.reimbursementStatus.status
                items.add(
                    DisplayItem.ReimbursementStatus(
                        id = statusItemId,
                        logoRes = reimbursementStatus.logoRes(),
                        title = data.reimbursementStatus.title,
                        titleColorRes = reimbursementStatus.titleColorRes(),
                        statusDesc = when (reimbursementStatus) {
                            ReimbursementStatusType.PENDING_APPROVAL -> uiCopiesProvider.formatCopy(
                                ReimbursementCopyKey.REIMBURSEMENT_PENDING_APPROVAL_NOTE
                            )
                            ReimbursementStatusType.APPROVED -> uiCopiesProvider.formatCopy(
                                ReimbursementCopyKey.REIMBURSEMENT_APPROVED_NOTE
                            )
                            else -> null
                        },

                        note = data.note?.let { note ->
                            NameFormatter.format(
                                uiCopiesProvider.formatCopy(
                                    UiCopyKey.NOTE
                                ), "", note
                            )
                        }
                    )
                )
            }

            else -> {}
        }

        // Payment Item
        items.add(
            DisplayItem.PaymentDetails(
                id = paymentItemId,
                title = uiCopiesProvider.formatCopy(ReimbursementCopyKey.REIMBURSEMENT_PAYMENT_DETAILS),
                paymentMode = data.reimbursementOption?.paymentMode
            )
        )

        // Amount Item
        items.add(
            DisplayItem.AmountDetails(
                id = receiptsItemId,
                receipts = uiCopiesProvider.formatCopy(ReimbursementCopyKey.RECEIPTS),
                maxReceiptUploadText = data.maxReimbursementReceiptLimit?.let {
                    uiCopiesProvider.formatCopy(
                        ReimbursementCopyKey.REIMBURSEMENT_MAX_RECEIPT_UPLOAD,
                        data.maxReimbursementReceiptLimit
                    )
                },
                addReceiptText = uiCopiesProvider.formatCopy(
                    ReimbursementCopyKey.ADD
                ),
                totalAmount = uiCopiesProvider.formatCopy(
                    ReimbursementCopyKey.TOTAL_AMOUNT
                ),
                currencySymbol = currencySymbol,
                totalAmountValue = totalAmountValue,
                approveAmount = uiCopiesProvider.formatCopy(
                    ReimbursementCopyKey.APPROVED_AMOUNT
                ),
                approveAmountValue = data.approvedAmount?.value,
                isReceiptsEmpty = data.receipts.isEmpty(),
                isStatusFinal = data.isStatusFinal,
                isReceiptUploadLimitExceeded = (
                    data.maxReimbursementReceiptLimit?.let {
                        it <= data.receipts.size
                    } ?: false
                    )
            )
        )

        val receipts = data.receipts.sortedWith(ReceiptDateComparator())

        receipts.forEach {
            items.add(
                DisplayItem.ReceiptDetails(
                    id = it.reimbursementReceiptId,
                    reimbursementReceiptId = it.reimbursementReceiptId,
                    resourceAssetId = it.resourceAssetId,
                    date = DateTimeUtils.formatDate(it.date, true)!!,
                    dateOrg = it.date,
                    description = it.description,
                    amount = it.amount.value,
                    currencySymbol = currencySymbol,
                    imageUrl = it.imageUrl,
                    contentType = it.contentType,
                    hideEditDeleteOption = data.isStatusFinal,
                    uiVersion = it.uiVersion
                )
            )
        }
        return items
    }
}
