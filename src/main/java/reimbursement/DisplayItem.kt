/*
 * Models the rows of a reimbursement screen as four immutable data classes under one sealed type,
 * each with an id and a fixed viewType code from 101 to 104. The code selects the layout for a
 * row, and the id tracks a row across list updates. ReceiptItemDiffCallback compares contents
 * through the generated equals. Defaults supply the payment and receipt icons.
 */
package reimbursement

import androidx.annotation.DrawableRes
import beyondordinary.events.mobile.possible.R

sealed interface DisplayItem {
    val id: String
    /**
     * A getter in each subtype's body keeps this constant per subtype and leaves it out of the
     * constructor and equals.
     */
    val viewType: Int
    data class ReimbursementStatus(
        override val id: String,
        @DrawableRes val statusLogo: Int,
        val statusTitle: String,
        val statusTitleColor: Int,
        val statusDesc: String?,
        val note: String?
    ): DisplayItem {
        override val viewType: Int
            get() = 101
    }

    data class PaymentDetails(
        override val id: String,
        @DrawableRes val paymentDetailsLogo: Int = R.drawable.ic_payments,
        val paymentDetailsTitle: String,
        val selectedPaymentMode: String?
    ): DisplayItem {
        override val viewType: Int
            get() = 102
    }

    /**
     * The nullable titles and approvedAmount let a row leave those parts out, and the three
     * Boolean flags set the empty state and add button of the receipt section.
     */
    data class AmountDetails(
        override val id: String,
        @DrawableRes val receiptLogo: Int = R.drawable.ic_receipt_long,
        val receiptTitle: String,
        val maxReceiptTitle: String?,
        val addReceiptTitle: String?,
        val totalAmountTitle: String,
        val currencySymbol: String,
        val totalAmount: Double,
        val approvedAmountTitle: String,
        val approvedAmount: Double?,
        val showNoReceiptsView: Boolean,
        val hideAddReceiptButton: Boolean,
        val disabledAddReceiptButton: Boolean
    ): DisplayItem {
        override val viewType: Int
            get() = 103
    }

    data class ReceiptDetails(
        override val id: String,
        val receiptId: String,
        val resourceAssetId: String,
        val receiptDateTimeForUi: String,
        val receiptDateTimeForResponse: String,
        val receiptDesc: String,
        val receiptAmount: Double,
        val receiptCurrencyCode: String?,
        val receiptFilePath: String,
        val receiptFileType: String,
        val hideEditDeleteOption: Boolean,
        val uiVersion: Int
    ): DisplayItem {
        override val viewType: Int
            get() = 104
    }
}
