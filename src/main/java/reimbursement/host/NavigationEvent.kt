/*
 * The routes the host can take: the reimbursement screen, or the payment form.
 */
package reimbursement.host

import app.paymentdetails.SavedPaymentDetails

sealed interface NavigationEvent {
    object ExitEvent : NavigationEvent
    data class PaymentDetails(
        val parcel: SavedPaymentDetails,
    ) : NavigationEvent
}
