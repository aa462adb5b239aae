/*
 * Wraps an integer view type in one of five marker classes, so a when expression can tell row
 * kinds apart by class.
 */
package reimbursement

sealed interface ViewTypeMarker {
    class HeaderType(val value: Int): ViewTypeMarker
    class StatusType(val value: Int): ViewTypeMarker
    class AmountType(val value: Int): ViewTypeMarker
    class PaymentType(val value: Int): ViewTypeMarker
    class ReceiptType(val value: Int): ViewTypeMarker
}
