/*
 * Declares what the payment details form exposes to its host: starting against a
 * ReimbursementHostView, a note flow and a save-button stream, plus calls to re-emit the note and
 * refresh items.
 */
package app.paymentdetails

import app.analytics.ScreenAnalytics
import app.displaynote.DisplayNoteInfo
import app.form.FormFragmentHost
import kotlinx.coroutines.flow.SharedFlow
import reimbursement.SaveButtonState
import reimbursement.host.ReimbursementHostView
import io.reactivex.rxjava3.internal.operators.observable.ObservableHide

interface PaymentDetailsContract : ScreenAnalytics, FormFragmentHost {
  fun start(parentViewModel: ReimbursementHostView)
  val dropOldestFlow: SharedFlow<DisplayNoteInfo>
  fun emitDetailsUpdate()
  fun refreshItems()
  val saveButtonFlow: ObservableHide<SaveButtonState>
}
