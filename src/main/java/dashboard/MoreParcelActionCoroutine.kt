/*
 * Suspending wrapper that forwards the parcel to the view model's ticket-sent confirmation.
 */
package dashboard

import app.navigation.ListCallbacks

internal suspend fun moreParcelAction(
    viewModel: DashboardHostViewModel,
    parcel: ListCallbacks,
) {
    viewModel.sendTicketSentConfirmation(parcel)
}
