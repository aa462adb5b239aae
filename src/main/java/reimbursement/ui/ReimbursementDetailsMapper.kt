/*
 * Turns a reimbursement details response into the ordered display items for the details screen: an
 * optional status item, then the payment item, then the amount summary, then one item per receipt
 * sorted by date. A single currency symbol, taken from the total amount or else the session's
 * registration data, is shared by the summary and every receipt row. The response's final-status
 * check hides the add button and each receipt's edit and delete options.
 */
package reimbursement.ui

import app.form.DateTimeUtils
import reimbursement.ReimbursementStatus as ReimbursementStatusType
import app.session2.SessionManager
import com.norrovan.reimbursement.data.ReimbursementDetailsResponse
import formatting.NameFormatter
import reimbursement.DisplayItem
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import java.util.Currency
import java.util.UUID

/**
 * The three fixed ids are created once when the object initialises, so the status, payment and
 * amount items keep the same ids across every call.
 */
object ReimbursementDetailsMapper {

    private val statusItemId = UUID.randomUUID().toString()
    private val paymentItemId = UUID.randomUUID().toString()
    private val receiptsItemId = UUID.randomUUID().toString()

    fun buildDetailItems(
        appDataStore: SessionManager,
        uiCopiesProvider: UiCopiesFormatter,
        data: ReimbursementDetailsResponse
    ): ArrayList<DisplayItem> {
        // Destructuring is positional: the first component is the amount value, the second its
        // currency code.
        val (totalAmountValue: Double, totalAmountCurrencyCode: String?) = data.totalAmount
        // The code falls back from the total's code to the registration code, then to an empty
        // string. An empty code gives an empty symbol, so Currency.getInstance is not called with
        // it. A code it does not recognise makes getInstance throw.
        val currencyCode =
            totalAmountCurrencyCode ?: appDataStore.getRegData()?.currencyCode ?: ""
        val currencySymbol = if (currencyCode.isEmpty()) "" else Currency.getInstance(currencyCode).symbol
        val items = arrayListOf<DisplayItem>()

        // Status Item
        when (data.reimbursementStatus.value) {
            ReimbursementStatusType.PENDING_APPROVAL,
            ReimbursementStatusType.APPROVED,
            ReimbursementStatusType.REJECTED,
            ReimbursementStatusType.PROCESSED
                -> {
                val reimbursementStatus = data.reimbursementStatus.value
                items.add(
                    DisplayItem.ReimbursementStatus(
                        id = statusItemId,
                        statusLogo = reimbursementStatus.logoRes(),
                        statusTitle = data.reimbursementStatus.label,
                        statusTitleColor = reimbursementStatus.titleColorRes(),
                        statusDesc = when (reimbursementStatus) {
                            // Only pending and approved get a description; rejected and processed
                            // get null.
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
                paymentDetailsTitle = uiCopiesProvider.formatCopy(ReimbursementCopyKey.REIMBURSEMENT_PAYMENT_DETAILS),
                selectedPaymentMode = data.reimbursementOption?.label
            )
        )

        // Amount Item
        items.add(
            DisplayItem.AmountDetails(
                id = receiptsItemId,
                receiptTitle = uiCopiesProvider.formatCopy(ReimbursementCopyKey.RECEIPTS),
                maxReceiptTitle = data.maxReimbursementReceiptLimit?.let {
                    // This is built only when the response sets a receipt limit; otherwise the
                    // title is null.
                    uiCopiesProvider.formatCopy(
                        ReimbursementCopyKey.REIMBURSEMENT_MAX_RECEIPT_UPLOAD,
                        data.maxReimbursementReceiptLimit
                    )
                },
                addReceiptTitle = uiCopiesProvider.formatCopy(
                    ReimbursementCopyKey.ADD
                ),
                totalAmountTitle = uiCopiesProvider.formatCopy(
                    ReimbursementCopyKey.TOTAL_AMOUNT
                ),
                currencySymbol = currencySymbol,
                totalAmount = totalAmountValue,
                approvedAmountTitle = uiCopiesProvider.formatCopy(
                    ReimbursementCopyKey.APPROVED_AMOUNT
                ),
                approvedAmount = data.approvedAmount?.value,
                showNoReceiptsView = data.receipts.isEmpty(),
                hideAddReceiptButton = data.isStatusFinal(),
                disabledAddReceiptButton = (
                    data.maxReimbursementReceiptLimit?.let {
                        // The add button is disabled once the count reaches the limit: a limit of
                        // 5 with 5 receipts gives true, with 4 it gives false, and no limit gives
                        // false.
                        it <= data.receipts.size
                    } ?: false
                    )
            )
        )

        // ReceiptDateComparator sorts in ascending order, so the oldest receipt comes first.
        val receipts = data.receipts.sortedWith(ReceiptDateComparator())

        receipts.forEach {
            // The receipt id serves as both the item id and receiptId. The raw date is kept next
            // to the formatted one, and formatDate must not return null here or the non-null
            // assertion throws.
            items.add(
                DisplayItem.ReceiptDetails(
                    id = it.reimbursementReceiptId,
                    receiptId = it.reimbursementReceiptId,
                    resourceAssetId = it.resourceAssetId,
                    receiptDateTimeForUi = DateTimeUtils.formatDate(it.date, true)!!,
                    receiptDateTimeForResponse = it.date,
                    receiptDesc = it.description,
                    receiptAmount = it.amount.value,
                    receiptCurrencyCode = currencySymbol,
                    receiptFilePath = it.imageUrl,
                    receiptFileType = it.contentType,
                    hideEditDeleteOption = data.isStatusFinal(),
                    uiVersion = it.uiVersion
                )
            )
        }
        return items
    }
}
