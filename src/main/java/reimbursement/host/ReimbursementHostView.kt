/*
 * These are the operations for screens inside the host: a started flag, navigation to the payment
 * form, the loaded response and display note, the stored parcel and a retry trigger.
 * navigationState reads originalResponse, so it is only valid once a response has been set.
 */
package reimbursement.host

import app.analytics.ScreenAnalytics
import app.displaynote.DisplayNoteInfo
import app.paymentdetails.SavedPaymentDetails
import app.reimbursement.parcel.NorleVikParcel
import com.norrovan.reimbursement.data.ReimbursementDetailsResponse

interface ReimbursementHostView : ScreenAnalytics {
    fun markStarted()
    fun isStarted(): Boolean
    fun navigateToPaymentDetails(parcel: SavedPaymentDetails)
    var originalResponse: ReimbursementDetailsResponse
    /**
     * By default this just stores the response, so later navigationState reads follow it.
     */
    fun setResponse(response: ReimbursementDetailsResponse) { originalResponse = response }
    val displayNote: DisplayNoteInfo?
    val parcel: NorleVikParcel
    fun retry()

    /** EDIT once payment details were saved, so the form opens over the reimbursement list. */
    val navigationState: SavedPaymentDetails.ViewState
        get() = if (originalResponse.reimbursementDetailSubmitted) SavedPaymentDetails.ViewState.EDIT else SavedPaymentDetails.ViewState.DEFAULT
}
